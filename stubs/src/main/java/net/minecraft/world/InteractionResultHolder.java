// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /** added by the world helper; the owner's version wins */
    /** getObject */
    public T m_19095_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getResult */
    public InteractionResult m_19089_()  { return null; }
}
