// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: picks what the crosshair is on; draws nothing.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
    private final Minecraft minecraft;
    /** itemInHandRenderer */
    public final ItemInHandRenderer f_109055_;
    /** mainCamera */
    private final Camera f_109054_ = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.f_109055_ = new ItemInHandRenderer(minecraft);
    }

    /** getPositionTexShader (no shaders here) */
    public static ShaderInstance m_172817_() {
        return null;
    }

    /** getPositionTexColorShader (no shaders here) */
    public static ShaderInstance m_172820_() {
        return null;
    }

    /** shutdownEffect: drops the camera entity's post effect (none here). */
    public void m_109150_() {
    }

    /**
     * pick: moves the main camera to the camera entity and sets the client's hitResult and crosshairPickEntity from the camera entity's eyes along its
     * view, as vanilla does: blocks within 4.5 (5 in creative), entities within 3 (6 in creative).
     */
    public void m_109087_(float partialTick) {
        Entity camera = minecraft.m_91288_();
        f_109054_.standin$setup(camera);
        if (camera == null || minecraft.f_91073_ == null || minecraft.f_91074_ == null) return;
        minecraft.f_91076_ = null;
        boolean creative = minecraft.f_91074_.m_7500_();
        double reach = creative ? 5.0 : 4.5;
        Vec3 eye = camera.m_146892_();
        Vec3 view = camera.m_20154_();
        HitResult hit = pickBlock(eye, view, reach);
        double blockDist = hit.m_6662_() == HitResult.Type.MISS ? reach : hit.m_82450_().m_82554_(eye);
        double entityReach = Math.min(creative ? 6.0 : 3.0, blockDist);
        Entity best = null;
        Vec3 bestAt = null;
        double bestDist = entityReach;
        for (Entity e : minecraft.f_91073_.m_104735_()) {
            boolean pickable = e instanceof LivingEntity ? !e.m_213877_() : e.m_6087_(); // living entities are pickable while present
            if (e == camera || e.m_5833_() || !pickable) continue;
            double d = rayBox(e.m_20191_(), eye, view);
            if (d >= 0 && d <= bestDist) {
                best = e;
                bestAt = eye.m_82549_(view.m_82490_(d));
                bestDist = d;
            }
        }
        if (best != null) {
            hit = new EntityHitResult(best, bestAt);
            if (best instanceof LivingEntity) minecraft.f_91076_ = best;
        }
        minecraft.f_91077_ = hit;
    }

    /** Distance along the (unit) view from eye to where it enters the box; 0 inside it, -1 when it misses. */
    private static double rayBox(AABB box, Vec3 eye, Vec3 view) {
        double[] o = {eye.f_82479_, eye.f_82480_, eye.f_82481_}, d = {view.f_82479_, view.f_82480_, view.f_82481_};
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double near = 0, far = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (o[i] < lo[i] || o[i] > hi[i]) return -1;
                continue;
            }
            double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
            if (near > far) return -1;
        }
        return near;
    }

    /** Steps along the view and stops at the first block that is not air or fluid. */
    private HitResult pickBlock(Vec3 eye, Vec3 view, double reach) {
        BlockPos last = BlockPos.m_274446_(eye);
        for (double t = 0; t <= reach; t += 0.02) {
            Vec3 at = eye.m_82549_(view.m_82490_(t));
            BlockPos pos = BlockPos.m_274446_(at);
            if (pos.equals(last) && t > 0) continue;
            BlockState state = minecraft.f_91073_.m_8055_(pos);
            if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                Direction face = pos.m_123341_() != last.m_123341_() ? (pos.m_123341_() > last.m_123341_() ? Direction.WEST : Direction.EAST)
                        : pos.m_123342_() != last.m_123342_() ? (pos.m_123342_() > last.m_123342_() ? Direction.DOWN : Direction.UP)
                        : (pos.m_123343_() > last.m_123343_() ? Direction.NORTH : Direction.SOUTH);
                return new BlockHitResult(at, face, pos, false);
            }
            last = pos;
        }
        Vec3 end = eye.m_82549_(view.m_82490_(reach));
        return BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274446_(end));
    }
}
