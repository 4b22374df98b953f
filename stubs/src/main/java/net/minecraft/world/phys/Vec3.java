// Stand-in for Minecraft's net.minecraft.world.phys.Vec3.
package net.minecraft.world.phys;

public class Vec3 implements net.minecraft.core.Position {
    public Vec3(double x, double y, double z) {}
    public final double f_82479_ = 0, f_82480_ = 0, f_82481_ = 0;
    /** add */
    public Vec3 m_82549_(Vec3 v) { return null; }
    /** scale */
    public Vec3 m_82490_(double f) { return null; }
    /** distanceTo */
    public double m_82554_(Vec3 v) { return 0; }
}
