// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.Toast: a popup drawn in the top right corner.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public interface Toast {
    /** TEXTURE */
    ResourceLocation f_94893_ = new ResourceLocation("textures/gui/toasts.png");
    /** NO_TOKEN */
    Object f_94894_ = new Object();

    /** render */
    Visibility m_7172_(GuiGraphics graphics, ToastComponent toastComponent, long timeSinceLastVisible);

    /** getToken */
    default Object m_7283_() { return f_94894_; }

    /** height */
    default int m_94899_() { return 32; }

    public static enum Visibility { SHOW, HIDE }
}
