// Stand-in for Minecraft's net.minecraft.core.BlockPos.
package net.minecraft.core;

public class BlockPos extends net.minecraft.core.Vec3i {
    public static class MutableBlockPos extends net.minecraft.core.BlockPos {
    }

    // Added by the items helper for its own code (the owner's version wins at merge).
    /** immutable */
    public BlockPos m_7949_() { return this; }
    /** above */
    public BlockPos m_7494_() { return this; }
}
