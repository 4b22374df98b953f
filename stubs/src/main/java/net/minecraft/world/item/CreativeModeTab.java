// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab.
package net.minecraft.world.item;

public class CreativeModeTab {
    public static class ItemDisplayParameters {
    }
    public static interface Output {
    }
    public static class Builder {
    }
}
