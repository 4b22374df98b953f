// Stand-in for Minecraft's net.minecraft.core.BlockPos.
package net.minecraft.core;

public class BlockPos extends net.minecraft.core.Vec3i {
    public static class MutableBlockPos extends net.minecraft.core.BlockPos {
        /** added by the world helper; the owner's version wins */
        public MutableBlockPos() { super(0, 0, 0); }
    }
    /** added by the world helper; the owner's version wins */
    /** immutable */
    public BlockPos m_7949_()  { return null; }
    /** added by the world helper; the owner's version wins */
    public BlockPos(int x, int y, int z)  {}
}
