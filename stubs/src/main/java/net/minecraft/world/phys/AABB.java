// Stand-in for Minecraft's net.minecraft.world.phys.AABB.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_ = 0, f_82289_ = 0, f_82290_ = 0, f_82291_ = 0, f_82292_ = 0, f_82293_ = 0;
}
