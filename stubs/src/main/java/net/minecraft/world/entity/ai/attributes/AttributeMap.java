// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap.
package net.minecraft.world.entity.ai.attributes;

public class AttributeMap {
    /** save */
    public net.minecraft.nbt.ListTag m_22180_() { return null; }
    /** load */
    public void m_22168_(net.minecraft.nbt.ListTag list) {}
}
