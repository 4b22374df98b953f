// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier: which attributes a kind of entity has, with their base values.
package net.minecraft.world.entity.ai.attributes;


public class AttributeSupplier {
    /** added by the world helper; the owner's version wins */
    /** builder */
    public static Builder m_22244_()  { return null; }
    public static class Builder {
        /** added by the world helper; the owner's version wins */
        public Builder m_22266_(Attribute attribute) { return this; }
        /** added by the world helper; the owner's version wins */
        public Builder m_22268_(Attribute attribute, double value) { return this; }
        /** added by the world helper; the owner's version wins */
        public AttributeSupplier m_22265_() { return null; }
    }
}
