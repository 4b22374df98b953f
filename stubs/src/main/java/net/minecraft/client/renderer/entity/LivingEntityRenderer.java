// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer: a model plus its render layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    /** model */
    protected M f_115290_;
    /** layers */
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    /** getModel */
    @Override
    public M m_7200_() {
        return f_115290_;
    }

    /** render: each layer renders, then the name tag. */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        float age = entity.f_19797_ + partialTicks;
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(pose, buffers, packedLight, entity, 0.0F, 0.0F, partialTicks, age, 0.0F, entity.m_146909_());
        }
        super.m_7392_(entity, entityYaw, partialTicks, pose, buffers, packedLight);
    }

    /** shouldShowName: a living entity's name shows unless it is the camera or invisible. */
    @Override
    protected boolean m_6512_(T entity) {
        Minecraft mc = Minecraft.m_91087_();
        return entity != mc.m_91288_() && !entity.m_20145_();
    }
}
