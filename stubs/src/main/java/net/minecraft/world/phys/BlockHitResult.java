// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult.
package net.minecraft.world.phys;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** getBlockPos */
    public net.minecraft.core.BlockPos m_82425_() { return null; }
}
