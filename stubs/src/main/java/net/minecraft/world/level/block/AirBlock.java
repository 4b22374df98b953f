// Stand-in for Minecraft's net.minecraft.world.level.block.AirBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Adds nothing to Block in this stub, whereas Minecraft's AirBlock gives an invisible render shape
 * and an empty outline shape.
 */
public class AirBlock extends Block {
    public AirBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
