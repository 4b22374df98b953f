// Stand-in for Minecraft's net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
    /** keyMappings */
    public KeyMapping[] f_92059_ = new KeyMapping[0];
}
