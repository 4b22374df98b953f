// Stand-in for Minecraft's net.minecraft.world.SimpleMenuProvider.
package net.minecraft.world;

public final class SimpleMenuProvider implements net.minecraft.world.MenuProvider {
}
