// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap.
package net.minecraft.world.entity.ai.attributes;

public class AttributeMap {
    /** assignValues */
    public void m_22159_(AttributeMap other) {}
}
