// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.Coordinates.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** Three coordinates, absolute or relative to where (and, for ^, how) the source stands. */
public interface Coordinates {
    /** getPosition */
    Vec3 m_6955_(CommandSourceStack source);

    /** getBlockPos: the block the position is in. */
    default BlockPos m_119568_(CommandSourceStack source) {
        Vec3 pos = m_6955_(source);
        return new BlockPos((int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82480_), (int) Math.floor(pos.f_82481_));
    }
}
