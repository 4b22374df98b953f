// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

public class FluidState {
    /** added by the world helper; the owner's version wins */
    /** isEmpty */
    public boolean m_76178_()  { return false; }
    /** added by the world helper; the owner's version wins */
    /** is */
    public boolean m_192917_(Fluid other)  { return false; }
}
