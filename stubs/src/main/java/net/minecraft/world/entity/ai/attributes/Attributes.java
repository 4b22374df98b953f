// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** added by the world helper; the owner's version wins */
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = null;
    /** added by the world helper; the owner's version wins */
    /** ARMOR */
    public static final Attribute f_22284_ = null;
    /** added by the world helper; the owner's version wins */
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = null;
    /** added by the world helper; the owner's version wins */
    /** KNOCKBACK_RESISTANCE */
    public static final Attribute f_22278_ = null;
    /** added by the world helper; the owner's version wins */
    /** ATTACK_SPEED */
    public static final Attribute f_22283_ = null;
    /** added by the world helper; the owner's version wins */
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = null;
}
