// Stand-in for Minecraft's net.minecraft.client.gui.screens.OptionsSubScreen: an options page that returns to the screen it came from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class OptionsSubScreen extends Screen {
    /** lastScreen */
    protected final Screen f_96281_;
    /** options */
    protected final Options f_96282_;

    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.f_96281_ = lastScreen;
        this.f_96282_ = options;
    }

    /** The "Done" button at the bottom, as vanilla's option pages have. */
    protected void standin$addDone() {
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 27, 200, 20).m_253136_());
    }

    @Override public void m_7379_() { f_96541_.m_91152_(f_96281_); }
}
