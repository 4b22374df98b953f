// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap: one living entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.nbt.ListTag;

import javax.annotation.Nullable;

import java.util.Map;

public class AttributeMap {
    /** added by the world helper; the owner's version wins */
    /** getInstance: null if this entity has no such attribute */
    @Nullable
    public AttributeInstance m_22146_(Attribute attribute)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getValue */
    public double m_22181_(Attribute attribute)  { return 0; }
    /** added by the world helper; the owner's version wins */
    /** save */
    public ListTag m_22180_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** load */
    public void m_22168_(ListTag list)  {}
    /** added by the world helper; the owner's version wins */
    public AttributeMap(AttributeSupplier supplier)  {}
}
