// Stand-in for Minecraft's net.minecraft.locale.Language.
package net.minecraft.locale;

public abstract class Language {
    private static Language instance = new Language() {
        @Override public String m_118919_(String key, String fallback) { return fallback; }
        @Override public boolean m_6722_(String key) { return false; }
    };

    /** getInstance */
    public static Language m_128107_() { return instance; }

    /** getOrDefault */
    public String m_6834_(String key) { return m_118919_(key, key); }

    /** getOrDefault */
    public abstract String m_118919_(String key, String fallback);

    /** has */
    public abstract boolean m_6722_(String key);
}
