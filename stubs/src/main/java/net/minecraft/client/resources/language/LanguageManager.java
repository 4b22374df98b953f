// Stand-in for Minecraft's net.minecraft.client.resources.language.LanguageManager.
package net.minecraft.client.resources.language;

public class LanguageManager {
    public LanguageManager(String currentCode) {}
    /** getSelected */
    public String m_264236_() { return null; }
}
