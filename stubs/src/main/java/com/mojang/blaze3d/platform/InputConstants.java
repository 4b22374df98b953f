// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants: GLFW key codes, interned keys by type and code, and the keys the host holds down.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final int KEY_0 = 48, KEY_1 = 49, KEY_2 = 50, KEY_3 = 51, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54,
            KEY_7 = 55, KEY_8 = 56, KEY_9 = 57;
    public static final int KEY_A = 65, KEY_B = 66, KEY_C = 67, KEY_D = 68, KEY_E = 69, KEY_F = 70, KEY_G = 71,
            KEY_H = 72, KEY_I = 73, KEY_J = 74, KEY_K = 75, KEY_L = 76, KEY_M = 77, KEY_N = 78, KEY_O = 79,
            KEY_P = 80, KEY_Q = 81, KEY_R = 82, KEY_S = 83, KEY_T = 84, KEY_U = 85, KEY_V = 86, KEY_W = 87,
            KEY_X = 88, KEY_Y = 89, KEY_Z = 90;
    public static final int KEY_SPACE = 32, KEY_ESCAPE = 256, KEY_RETURN = 257, KEY_TAB = 258, KEY_BACKSPACE = 259,
            KEY_INSERT = 260, KEY_DELETE = 261, KEY_RIGHT = 262, KEY_LEFT = 263, KEY_DOWN = 264, KEY_UP = 265,
            KEY_PAGEUP = 266, KEY_PAGEDOWN = 267, KEY_HOME = 268, KEY_END = 269, KEY_NUMPADENTER = 335,
            KEY_LSHIFT = 340, KEY_LCONTROL = 341, KEY_LALT = 342, KEY_RSHIFT = 344, KEY_RCONTROL = 345, KEY_RALT = 346;
    public static final int MOUSE_BUTTON_LEFT = 0, MOUSE_BUTTON_RIGHT = 1, MOUSE_BUTTON_MIDDLE = 2;
    public static final int PRESS = 1, RELEASE = 0, REPEAT = 2;

    /** Keyboard key names after "key.keyboard.", by GLFW code. */
    private static final Map<Integer, String> KEY_NAMES = new HashMap<>();
    private static final Set<Integer> held = new HashSet<>();

    static {
        String[] named = {"32 space", "39 apostrophe", "44 comma", "45 minus", "46 period", "47 slash",
                "59 semicolon", "61 equal", "91 left.bracket", "92 backslash", "93 right.bracket",
                "96 grave.accent", "161 world.1", "162 world.2", "256 escape", "257 enter", "258 tab",
                "259 backspace", "260 insert", "261 delete", "262 right", "263 left", "264 down", "265 up",
                "266 page.up", "267 page.down", "268 home", "269 end", "280 caps.lock", "281 scroll.lock",
                "282 num.lock", "283 print.screen", "284 pause", "330 keypad.decimal", "331 keypad.divide",
                "332 keypad.multiply", "333 keypad.subtract", "334 keypad.add", "335 keypad.enter",
                "336 keypad.equal", "340 left.shift", "341 left.control", "342 left.alt", "343 left.win",
                "344 right.shift", "345 right.control", "346 right.alt", "347 right.win", "348 menu"};
        for (String s : named) {
            int sp = s.indexOf(' ');
            KEY_NAMES.put(Integer.parseInt(s.substring(0, sp)), s.substring(sp + 1));
        }
        for (int c = 48; c <= 57; c++) KEY_NAMES.put(c, String.valueOf((char) c));
        for (int c = 65; c <= 90; c++) KEY_NAMES.put(c, String.valueOf((char) (c + 32)));
        for (int i = 1; i <= 25; i++) KEY_NAMES.put(289 + i, "f" + i);
        for (int i = 0; i <= 9; i++) KEY_NAMES.put(320 + i, "keypad." + i);
    }

    /** UNKNOWN */
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    /** getKey(keyCode, scanCode) */
    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.m_84895_(scanCode) : Type.KEYSYM.m_84895_(keyCode);
    }

    /** getKey(name), e.g. "key.keyboard.f" or "key.mouse.left" */
    public static Key m_84851_(String name) {
        for (Type type : Type.values()) {
            Key k = type.byName.get(name);
            if (k != null) return k;
        }
        if (name.startsWith("key.keyboard.")) {
            String rest = name.substring("key.keyboard.".length());
            for (Map.Entry<Integer, String> e : KEY_NAMES.entrySet())
                if (e.getValue().equals(rest)) return Type.KEYSYM.m_84895_(e.getKey());
        }
        if (name.startsWith("key.mouse.")) {
            String rest = name.substring("key.mouse.".length());
            int b = rest.equals("left") ? 0 : rest.equals("right") ? 1 : rest.equals("middle") ? 2 : -2;
            if (b == -2) {
                try { b = Integer.parseInt(rest) - 1; } catch (NumberFormatException e) { b = -2; }
            }
            if (b >= 0) return Type.MOUSE.m_84895_(b);
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    /** isKeyDown: true while the host holds the key down */
    public static boolean m_84830_(long window, int key) {
        // The window argument is ignored: the answer comes from the set that standin$setDown
        // fills, whereas Minecraft asks GLFW for the key's state.
        synchronized (held) { return held.contains(key); }
    }

    /** Host: press or release a key (GLFW code). */
    public static void standin$setDown(int key, boolean down) {
        synchronized (held) {
            if (down) held.add(key); else held.remove(key);
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        /** getValue */
        public int m_84873_() { return value; }

        /** getDisplayName */
        public Component m_84875_() {
            // Letters and digits get their US-layout names in capitals, and every other key gets
            // its translation key; Minecraft asks GLFW for the keyboard layout's name of the key
            // and falls back to the translation key.
            if (type == Type.KEYSYM && (value >= 48 && value <= 57 || value >= 65 && value <= 90))
                return Component.m_237113_(KEY_NAMES.get(value).toUpperCase());
            return Component.m_237115_(name);
        }

        @Override public String toString() { return name; }
    }

    public static enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String defaultPrefix;
        private final Map<Integer, Key> byValue = new HashMap<>();
        private final Map<String, Key> byName = new HashMap<>();

        Type(String defaultPrefix) { this.defaultPrefix = defaultPrefix; }

        /** getOrCreate: one Key per code, so keys compare by identity */
        public synchronized Key m_84895_(int code) {
            return byValue.computeIfAbsent(code, c -> {
                String n;
                if (this == KEYSYM) n = defaultPrefix + "." + KEY_NAMES.getOrDefault(c, c == -1 ? "unknown" : String.valueOf(c));
                else if (this == MOUSE) n = defaultPrefix + "." + (c == 0 ? "left" : c == 1 ? "right" : c == 2 ? "middle" : String.valueOf(c + 1));
                else n = defaultPrefix + "." + c;
                Key k = new Key(n, this, c);
                byName.put(n, k);
                return k;
            });
        }
    }
}
