// Stand-in for Minecraft's net.minecraft.client.resources.language.I18n: translation through the current Language.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;
import net.minecraft.locale.Language;

public class I18n {
    /** get: the translation of key (the key itself when there is none), formatted with args */
    public static String m_118938_(String key, Object... args) {
        String s = Language.m_128107_().m_6834_(key);
        try {
            return args.length == 0 ? s : String.format(s, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + s;
        }
    }
}
