// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (items are not drawn here).
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
