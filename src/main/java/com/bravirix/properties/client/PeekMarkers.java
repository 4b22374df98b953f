/*
 * Shows barrier markers to a player with the peek property (PeekProperty.isPeeking). Each client
 * tick it samples blocks around the player the way the vanilla client level does for a creative
 * player holding a barrier: 667 random positions within 16 blocks and 667 within 32, and a block
 * marker particle on every barrier hit.
 */
package com.bravirix.properties.client;

import com.bravirix.properties.PeekProperty;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 窥视属性生效时，在玩家附近的屏障方块上显示方块标记（同创造模式手持屏障）。 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class PeekMarkers {

    private PeekMarkers() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91104_()) return;
        if (!PeekProperty.isPeeking(mc.f_91074_)) return;
        BlockPos c = mc.f_91074_.m_20183_();
        RandomSource random = mc.f_91073_.f_46441_;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 667; i++) {
            mark(mc.f_91073_, c, 16, random, pos);
            mark(mc.f_91073_, c, 32, random, pos);
        }
    }

    private static void mark(ClientLevel level, BlockPos c, int range, RandomSource random, BlockPos.MutableBlockPos pos) {
        pos.m_122178_(c.m_123341_() + random.m_188503_(range) - random.m_188503_(range),
                c.m_123342_() + random.m_188503_(range) - random.m_188503_(range),
                c.m_123343_() + random.m_188503_(range) - random.m_188503_(range));
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(Blocks.f_50375_)) {
            level.m_7106_(new BlockParticleOption(ParticleTypes.f_194652_, state),
                    pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 0.0D, 0.0D, 0.0D);
        }
    }
}
