// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;

public class Minecraft {
    private static Minecraft instance;
    /** font */
    public Font f_91062_;
    /** gui */
    public Gui f_91065_;
    /** options */
    public Options f_91066_;
    /** keyboardHandler */
    public KeyboardHandler f_91068_;
    /** gameMode */
    public MultiPlayerGameMode f_91072_;
    /** player */
    public LocalPlayer f_91074_;
    /** screen */
    public Screen f_91080_;

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    /** setScreen */
    public void m_91152_(Screen screen) { this.f_91080_ = screen; }

    /** getWindow */
    public Window m_91268_() { return null; }

    /** getLanguageManager */
    public LanguageManager m_91102_() { return null; }
}
