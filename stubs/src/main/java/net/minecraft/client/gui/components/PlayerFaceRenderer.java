// Stand-in for Minecraft's net.minecraft.client.gui.components.PlayerFaceRenderer: draws nothing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's draw blits the face and hat layers from the skin texture.
 */
public class PlayerFaceRenderer {
    /** draw */
    public static void m_280354_(GuiGraphics graphics, ResourceLocation skin, int x, int y, int size) {}
}
