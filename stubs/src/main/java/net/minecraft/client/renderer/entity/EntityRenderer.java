// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: draws nothing, fires the name-tag event.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderer<T extends Entity> {
    /** entityRenderDispatcher */
    protected final EntityRenderDispatcher f_114476_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** render: Forge's RenderNameTagEvent decides whether the name tag is drawn. */
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        RenderNameTagEvent event = new RenderNameTagEvent(entity, entity.m_5446_(), this, pose, buffers, packedLight, partialTicks);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DENY && (event.getResult() == Event.Result.ALLOW || m_6512_(entity))) {
            // Because renderNameTag is empty in this stub, nothing is drawn even when the tag is
            // allowed, whereas Minecraft draws the event's text above the entity.
            m_7649_(entity, event.getContent(), pose, buffers, packedLight);
        }
    }

    /** shouldShowName: a visible custom name */
    protected boolean m_6512_(T entity) {
        return entity.m_20151_() && entity.m_8077_();
    }

    /** renderNameTag: draws nothing. */
    protected void m_7649_(T entity, Component name, PoseStack pose, MultiBufferSource buffers, int packedLight) {
    }
}
