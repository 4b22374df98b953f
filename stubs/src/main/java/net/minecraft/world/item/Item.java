// Stand-in for Minecraft's net.minecraft.world.item.Item.
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
}
