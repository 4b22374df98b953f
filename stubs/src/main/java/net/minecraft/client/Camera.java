// Stand-in for Minecraft's net.minecraft.client.Camera: where the view is, at the camera entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float xRot, yRot;

    /** Host hook (the setup a rendered frame does): follows the entity's eyes and rotation. */
    public void standin$setup(Entity entity) {
        if (entity == null) return;
        position = entity.m_146892_();
        xRot = entity.m_146909_();
        yRot = entity.m_146908_();
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }
}
