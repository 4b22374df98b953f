// Stand-in for Minecraft's net.minecraft.client.gui.screens.packs.PackSelectionScreen: the resource-pack screen (no packs listed); Done hands the repository back.
package net.minecraft.client.gui.screens.packs;

import java.nio.file.Path;
import java.util.function.Consumer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackRepository;

public class PackSelectionScreen extends Screen {
    private final PackRepository repository;
    private final Consumer<PackRepository> output;
    private final Path packDir;

    public PackSelectionScreen(PackRepository repository, Consumer<PackRepository> output, Path packDir, Component title) {
        super(title);
        this.repository = repository;
        this.output = output;
        this.packDir = packDir;
    }

    /**
     * Only a Done button is added, whereas the game's screen also lists available and selected
     * packs and has a pack-folder button.
     */
    @Override protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 + 4, f_96544_ - 48, 150, 20).m_253136_());
    }

    /** onClose: the selection is handed back to the screen's owner */
    @Override public void m_7379_() { output.accept(repository); }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
