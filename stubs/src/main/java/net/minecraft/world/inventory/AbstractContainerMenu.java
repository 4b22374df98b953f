// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** slots */
    public final java.util.List<Slot> f_38839_ = new java.util.ArrayList<>();
    /** containerId */
    public int f_38840_;
}
