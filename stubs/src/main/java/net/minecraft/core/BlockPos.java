// Stand-in for Minecraft's net.minecraft.core.BlockPos.
package net.minecraft.core;

public class BlockPos extends net.minecraft.core.Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    /** containing */
    public static BlockPos m_274446_(net.minecraft.core.Position pos) { return null; }

    public static class MutableBlockPos extends net.minecraft.core.BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
    }
}
