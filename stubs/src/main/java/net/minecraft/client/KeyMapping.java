// Stand-in for Minecraft's net.minecraft.client.KeyMapping.
package net.minecraft.client;

public class KeyMapping implements java.lang.Comparable<net.minecraft.client.KeyMapping> {
    @Override public int compareTo(KeyMapping o) { return 0; }
}
