// Stand-in for Minecraft's net.minecraft.client.Camera.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /** getPosition */
    public Vec3 m_90583_() {
        return null;
    }
}
