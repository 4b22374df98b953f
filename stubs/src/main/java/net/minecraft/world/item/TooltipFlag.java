// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** NORMAL */
    Default f_256752_ = new Default(false, false);
    /** ADVANCED */
    Default f_256730_ = new Default(true, false);

    /**
     * No isAdvanced or isCreative method exists, unlike Minecraft's flag.
     */
    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
