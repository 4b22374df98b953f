/*
 * Draws a clue item as flat quads in a unit square. The item's hash selects a texture and its
 * stored pixel size, and the texture quad is fitted inside the square keeping aspect ratio. With
 * no known texture, the fallback image fills the whole square. When foil is set, a full-square
 * quad with a separate render type is emitted first.
 */
package com.bravirix.clue.client;

import com.bravirix.clue.ClueImageClientState;
import com.bravirix.clue.ClueItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 线索物品渲染器（BEWLR）：按物品 hash 查纹理，按宽高比居中绘制。
 * 无纹理 → fallback 编辑器工具贴图。
 */
public class ClueItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation FALLBACK =
            new ResourceLocation("bravirix", "textures/item/clue_editor.png");

    public ClueItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack ps,
                          MultiBufferSource buf, int light, int overlay) {
        String hash = ClueItem.hashOf(stack);
        ResourceLocation tex = ClueImageClientState.getTexture(hash);
        // Size is looked up only for a real texture, so the fallback keeps w=h=1 and fills the
        // square.
        int[] size = tex == null ? null : ClueImageClientState.getSize(hash);
        if (tex == null) tex = FALLBACK;

        // 长边打满，短边居中（保持宽高比）
        float w = 1f, h = 1f;
        // Zero sizes skip the fit to avoid dividing by zero. E.g. 400×200 gives ar 2, so w=1,
        // h=0.5 and the quad spans y 0.25–0.75; 200×400 gives ar 0.5 and spans x 0.25–0.75.
        if (size != null && size[0] > 0 && size[1] > 0) {
            float ar = size[0] / (float) size[1];
            if (ar > 1f) { w = 1f; h = 1f / ar; } else { w = ar; h = 1f; }
        }
        float x0 = (1f - w) * 0.5f, x1 = x0 + w;
        float y0 = (1f - h) * 0.5f, y1 = y0 + h;

        ps.m_85836_();
        PoseStack.Pose pose = ps.m_85850_();

        // 附魔光：先铺满整个槽位绘制光效层
        boolean foil = stack.m_41790_();
        if (foil) {
            VertexConsumer glow = buf.m_6299_(RenderType.m_110490_());
            drawQuad(pose, glow, light, 0f, 1f, 0f, 1f);
        }

        VertexConsumer vc = buf.m_6299_(RenderType.m_110473_(tex));
        drawQuad(pose, vc, light, x0, x1, y0, y1);
        ps.m_85849_();
    }

    /**
     * Emits one quad as four vertices in the order (x0,y0), (x1,y0), (x1,y1), (x0,y1). All are
     * opaque white with the same light and the same trailing (0,0,1) triple; only position and the
     * per-corner 0/1 pair differ.
     */
    private static void drawQuad(PoseStack.Pose pose, VertexConsumer vc, int light,
                                 float x0, float x1, float y0, float y1) {
        vc.m_252986_(pose.m_252922_(), x0, y0, 0f).m_6122_(255, 255, 255, 255)
                .m_7421_(0f, 1f).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(pose.m_252943_(), 0f, 0f, 1f).m_5752_();
        vc.m_252986_(pose.m_252922_(), x1, y0, 0f).m_6122_(255, 255, 255, 255)
                .m_7421_(1f, 1f).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(pose.m_252943_(), 0f, 0f, 1f).m_5752_();
        vc.m_252986_(pose.m_252922_(), x1, y1, 0f).m_6122_(255, 255, 255, 255)
                .m_7421_(1f, 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(pose.m_252943_(), 0f, 0f, 1f).m_5752_();
        vc.m_252986_(pose.m_252922_(), x0, y1, 0f).m_6122_(255, 255, 255, 255)
                .m_7421_(0f, 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(pose.m_252943_(), 0f, 0f, 1f).m_5752_();
    }
}
