// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /** added by the world helper; the owner's version wins */
    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = null;
    /** added by the world helper; the owner's version wins */
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = null;
}
