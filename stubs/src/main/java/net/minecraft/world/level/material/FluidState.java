// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: the fluid in a block (a full source, or none).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** getType */
    public Fluid m_76152_() {
        return fluid;
    }

    /** isEmpty */
    public boolean m_76178_() {
        return fluid.m_6759_();
    }

    /** isSource */
    public boolean m_76170_() {
        return !m_76178_();
    }

    /** getAmount: 8 for a source */
    public int m_76186_() {
        return m_76178_() ? 0 : 8;
    }

    /** is */
    public boolean m_192917_(Fluid other) {
        return fluid == other;
    }

    /** createLegacyBlock */
    public BlockState m_76188_() {
        return fluid.m_5804_(this);
    }

    @Override
    public String toString() {
        return "FluidState{" + fluid + "}";
    }
}
