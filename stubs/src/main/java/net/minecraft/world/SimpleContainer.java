// Stand-in for Minecraft's net.minecraft.world.SimpleContainer.
package net.minecraft.world;

public class SimpleContainer implements net.minecraft.world.Container {
}
