// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids.
package net.minecraft.world.level.material;

public class Fluids {
    /** added by the world helper; the owner's version wins */
    /** WATER */
    public static final Fluid f_76193_ = null;
    /** added by the world helper; the owner's version wins */
    /** LAVA */
    public static final Fluid f_76195_ = null;
}
