// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: the fluid in a block (a full source, or none).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** isEmpty */
    public boolean m_76178_() {
        return fluid.m_6759_();
    }

    /** is */
    public boolean m_192917_(Fluid other) {
        return fluid == other;
    }

    @Override
    public String toString() {
        return "FluidState{" + fluid + "}";
    }
}
