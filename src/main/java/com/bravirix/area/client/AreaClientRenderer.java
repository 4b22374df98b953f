package com.bravirix.area.client;

import com.bravirix.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only renderer — while the player holds the area selector, draws
 * world-space wireframe boxes for every region in the current dimension AND
 * the currently selected point-1/point-2 cross markers.
 *
 * <p>Regions are drawn in gold, point 1 in cyan and point 2 in gold.
 *
 * <p>The body is wrapped in {@code try/catch(Throwable)} so that any
 * render exception cannot crash the entire game.
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class AreaClientRenderer {

    /**
     * Region box colour. Point 2's cross uses the same RGB, so it reads as belonging to the region
     * it will create.
     */
    private static final float REG_R = 1.0f;
    private static final float REG_G = 0.85f;
    private static final float REG_B = 0.30f;
    private static final float REG_A = 0.90f;

    private AreaClientRenderer() {}

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Only this one stage draws, so boxes are emitted once per frame and appear over
        // translucent blocks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null) return;

            List<AreaClientState.Region> regions = AreaClientState.getRegions();
            boolean holding = isHoldingSelector(mc);

            // With no regions and no selector in hand there is nothing to draw, so the dimension
            // lookup is skipped.
            if (regions.isEmpty() && !holding) return;

            // Compared by string equality with Region.dim, so the synced dim text must use this
            // same format.
            String currentDim = mc.f_91073_.m_46472_().m_135782_().toString();

            // Everything is only drawn while the selector is held.
            if (holding) {
                // Render in world space — subtract camera pos.
                PoseStack pose = event.getPoseStack();
                Vec3 cam = event.getCamera().m_90583_();
                // This push is matched by the pop at the end of the block, and every box and cross
                // in between is drawn relative to the camera.
                pose.m_85836_();
                pose.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
                try {
                    VertexConsumer consumer = mc.m_91269_().m_110104_().m_6299_(RenderType.m_110504_());

                    // Draw every active region in the current dimension.
                    for (AreaClientState.Region r : regions) {
                        if (!currentDim.equals(r.dim())) continue;
                        // Region corners are inclusive block coordinates, so the max corner gets +1 to
                        // enclose the whole block. For example, x1 = x2 = 10 draws from 10.0 to 11.0.
                        LevelRenderer.m_109608_(pose, consumer,
                                r.x1(), r.y1(), r.z1(),
                                r.x2() + 1.0, r.y2() + 1.0, r.z2() + 1.0,
                                REG_R, REG_G, REG_B, REG_A);
                    }

                    // Draw the current point-1/point-2 cross markers.
                    drawPointCross(pose, consumer, AreaClientState.getP1(), 0.2f, 0.9f, 0.95f);
                    drawPointCross(pose, consumer, AreaClientState.getP2(), REG_R, REG_G, REG_B);

                    // Uses the same RenderType the consumer came from, before the pose is popped.
                    mc.m_91269_().m_110104_().m_109912_(RenderType.m_110504_());
                } finally {
                    pose.m_85849_();
                }
            }
        } catch (Throwable t) {
            // Never let a render exception bring down the WorldRenderer pipeline.
        }
    }

    /**
     * Checks both hands, so holding the selector in either one shows the overlay.
     */
    private static boolean isHoldingSelector(Minecraft mc) {
        if (mc.f_91074_ == null) return false;
        return mc.f_91074_.m_21205_().m_150930_(ModItems.AREA_SELECTOR.get())
            || mc.f_91074_.m_21206_().m_150930_(ModItems.AREA_SELECTOR.get());
    }

    private static void drawPointCross(PoseStack pose, VertexConsumer consumer,
                                       int[] point, float r, float g, float b) {
        if (point == null) return;
        // The +0.5 centres the cross in the block. With e = 0.85 each arm pokes 0.35 past the
        // block faces: block (0, 64, 0) gives an x-arm from -0.35 to 1.35.
        float cx = point[0] + 0.5f, cy = point[1] + 0.5f, cz = point[2] + 0.5f;
        float e = 0.85f;
        PoseStack.Pose last = pose.m_85850_();
        drawLine(last, consumer, cx - e, cy, cz, cx + e, cy, cz, r, g, b);
        drawLine(last, consumer, cx, cy - e, cz, cx, cy + e, cz, r, g, b);
        drawLine(last, consumer, cx, cy, cz - e, cx, cy, cz + e, r, g, b);
    }

    private static void drawLine(PoseStack.Pose poseEntry, VertexConsumer consumer,
                                 float x1, float y1, float z1,
                                 float x2, float y2, float z2,
                                 float r, float g, float b) {
        // Each segment is exactly two vertices, with a fixed alpha of 0.95.
        float dx = x2 - x1, dy = y2 - y1, dz = z2 - z1;
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        dx /= len;
        dy /= len;
        dz /= len;
        consumer.m_252986_(poseEntry.m_252922_(), x1, y1, z1).m_85950_(r, g, b, 0.95f)
                .m_252939_(poseEntry.m_252943_(), dx, dy, dz).m_5752_();
        consumer.m_252986_(poseEntry.m_252922_(), x2, y2, z2).m_85950_(r, g, b, 0.95f)
                .m_252939_(poseEntry.m_252943_(), dx, dy, dz).m_5752_();
    }
}
