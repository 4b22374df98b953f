// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.ToastComponent: each toast added is rendered once and printed as [toast] with the strings it draws.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import standin.Out;

public class ToastComponent {
    private final Minecraft minecraft;
    private final List<Toast> toasts = new ArrayList<>();

    public ToastComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** addToast: rendered once; the strings it draws are printed, joined by " | " */
    public void m_94922_(Toast toast) {
        toasts.add(toast);
        GuiGraphics g = new GuiGraphics();
        toast.m_7172_(g, this, 0L);
        Out.print("toast", String.join(" | ", g.standin$texts()));
    }

    /** getMinecraft */
    public Minecraft m_94929_() { return minecraft; }
}
