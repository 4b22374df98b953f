// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    /** added by the world helper; the owner's version wins */
    /** getInstance; the client is created on first use. */
    public static Minecraft m_91087_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** player */
    public LocalPlayer f_91074_;
    /** added by the world helper; the owner's version wins */
    /** setScreen: Opening event, old screen's removed, new screen's init at 640x360. */
    public void m_91152_(Screen screen)  {}
    /** added by the world helper; the owner's version wins */
    /** screen */
    public Screen f_91080_;
}
