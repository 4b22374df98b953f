// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: a real stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        poseStack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** translate */
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    /** translate */
    public void m_252880_(float x, float y, float z) { poseStack.getLast().pose.translate(x, y, z); }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose p = poseStack.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0f) p.normal.scale(-1f);
        } else {
            float ix = 1f / x, iy = 1f / y, iz = 1f / z;
            float s = (float) Math.cbrt(ix * iy * iz);
            p.normal.scale(s * ix, s * iy, s * iz);
        }
    }

    /** pushPose */
    public void m_85836_() {
        Pose p = poseStack.getLast();
        poseStack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    /** popPose */
    public void m_85849_() {
        // Minecraft's PoseStack removes the top pose without this check; this stub refuses to pop
        // the base pose.
        if (poseStack.size() <= 1) throw new IllegalStateException("Pose stack underflow");
        poseStack.removeLast();
    }

    /** last */
    public Pose m_85850_() { return poseStack.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose */
        public Matrix4f m_252922_() { return pose; }

        /** normal */
        public Matrix3f m_252943_() { return normal; }
    }
}
