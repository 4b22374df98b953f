// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

public class Inventory implements net.minecraft.world.Container {
}
