// Stand-in for Minecraft's net.minecraft.core.BlockPos: a block position, packed into a long as Minecraft does.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    private static final int PACKED_X_LENGTH = 26, PACKED_Z_LENGTH = 26, PACKED_Y_LENGTH = 12;
    private static final long X_MASK = (1L << PACKED_X_LENGTH) - 1, Y_MASK = (1L << PACKED_Y_LENGTH) - 1,
            Z_MASK = (1L << PACKED_Z_LENGTH) - 1;
    private static final int Z_OFFSET = PACKED_Y_LENGTH, X_OFFSET = PACKED_Y_LENGTH + PACKED_Z_LENGTH;

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** of(long) */
    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed << 64 - X_OFFSET - PACKED_X_LENGTH >> 64 - PACKED_X_LENGTH),
                (int) (packed << 64 - PACKED_Y_LENGTH >> 64 - PACKED_Y_LENGTH),
                (int) (packed << 64 - Z_OFFSET - PACKED_Z_LENGTH >> 64 - PACKED_Z_LENGTH));
    }

    /** containing: the block holding the point */
    public static BlockPos m_274446_(Position pos) {
        return new BlockPos((int) Math.floor(pos.m_7096_()), (int) Math.floor(pos.m_7098_()), (int) Math.floor(pos.m_7094_()));
    }

    /** asLong */
    public long m_121878_() {
        return ((long) m_123341_() & X_MASK) << X_OFFSET | ((long) m_123342_() & Y_MASK) | ((long) m_123343_() & Z_MASK) << Z_OFFSET;
    }

    @Override public BlockPos m_7918_(int dx, int dy, int dz) {
        // A zero offset on a MutableBlockPos gives back that same mutable object here, while
        // Minecraft's MutableBlockPos overrides offset to return an immutable BlockPos.
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }
    @Override public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
    @Override public BlockPos m_7495_() { return m_7918_(0, -1, 0); }

    /** immutable */
    public BlockPos m_7949_() { return this; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        /** set */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            m_142451_(x);
            m_142448_(y);
            m_142443_(z);
            return this;
        }

        @Override public BlockPos m_7949_() { return new BlockPos(m_123341_(), m_123342_(), m_123343_()); }
    }
}
