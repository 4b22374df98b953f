// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    /** added by the world helper; the owner's version wins */
    /** getAttribute */
    public Attribute m_22099_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getBaseValue */
    public double m_22115_()  { return 0; }
}
