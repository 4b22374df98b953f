// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding with its key, down state and pending clicks; the host presses keys through it.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

public class KeyMapping implements java.lang.Comparable<net.minecraft.client.KeyMapping> {
    /** ALL: every mapping by name */
    private static final Map<String, KeyMapping> f_90809_ = new LinkedHashMap<>();
    private final String name;
    private final InputConstants.Key defaultKey;
    private final String category;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        this.defaultKey = this.key;
        this.category = category;
        synchronized (f_90809_) { f_90809_.put(name, this); }
    }

    /** click: one click on every mapping bound to the key */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping m : standin$forKey(key)) m.clickCount++;
    }

    /** set: the down state of every mapping bound to the key */
    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping m : standin$forKey(key)) m.m_7249_(down);
    }

    /** The mappings bound to a key, in registration order (the key-to-mapping lookup). */
    public static List<KeyMapping> standin$forKey(InputConstants.Key key) {
        List<KeyMapping> out = new ArrayList<>();
        if (key == InputConstants.f_84822_) return out;
        synchronized (f_90809_) { for (KeyMapping m : f_90809_.values()) if (m.key == key) out.add(m); }
        return out;
    }

    /** Host: every mapping made so far. */
    public static List<KeyMapping> standin$all() {
        synchronized (f_90809_) { return new ArrayList<>(f_90809_.values()); }
    }

    /** isDown */
    public boolean m_90857_() { return isDown; }

    /** setDown */
    public void m_7249_(boolean down) { this.isDown = down; }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** getName */
    public String m_90860_() { return name; }

    /** setKey */
    public void m_90848_(InputConstants.Key key) { this.key = key; }

    /** getKey (Forge) */
    public InputConstants.Key getKey() { return key; }

    /** isUnbound */
    public boolean m_90862_() { return key == InputConstants.f_84822_; }

    /** getTranslatedKeyMessage */
    public Component m_90863_() { return key.m_84875_(); }

    @Override public int compareTo(KeyMapping o) {
        int c = category.compareTo(o.category);
        return c != 0 ? c : name.compareTo(o.name);
    }

    @Override public String toString() { return name + "=" + key; }
}
