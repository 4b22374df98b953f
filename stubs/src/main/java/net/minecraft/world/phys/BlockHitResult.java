// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult.
package net.minecraft.world.phys;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
    public BlockHitResult(Vec3 location, net.minecraft.core.Direction direction, net.minecraft.core.BlockPos pos, boolean inside) { super(location); }
    /** miss */
    public static BlockHitResult m_82426_(Vec3 location, net.minecraft.core.Direction direction, net.minecraft.core.BlockPos pos) { return null; }
    public Type m_6662_() { return Type.BLOCK; }
}
