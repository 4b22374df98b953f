// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: a kind of fluid with one (source) state.
package net.minecraft.world.level.material;

public abstract class Fluid {
    private final FluidState defaultFluidState = new FluidState(this);

    /** defaultFluidState */
    public final FluidState m_76145_() {
        return defaultFluidState;
    }

    /** isEmpty */
    protected abstract boolean m_6759_();
}
