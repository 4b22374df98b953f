// Stand-in for Minecraft's net.minecraft.client.resources.language.LanguageManager: the selected language code.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private final String currentCode;

    public LanguageManager(String selected) { this.currentCode = selected; }

    /** getSelected */
    public String m_264236_() { return currentCode; }
}
