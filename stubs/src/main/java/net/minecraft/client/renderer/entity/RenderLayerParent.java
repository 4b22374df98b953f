// Stand-in for Minecraft's net.minecraft.client.renderer.entity.RenderLayerParent.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;

public interface RenderLayerParent<T extends net.minecraft.world.entity.Entity, M> {
    /** getModel */
    M m_7200_();

    /** getTextureLocation */
    ResourceLocation m_5478_(T entity);
}
