// Stand-in for Minecraft's net.minecraft.client.sounds.SoundEngine.
package net.minecraft.client.sounds;

public class SoundEngine {
}
