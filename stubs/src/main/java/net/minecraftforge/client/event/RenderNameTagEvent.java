// Stand-in for Forge's net.minecraftforge.client.event.RenderNameTagEvent.
package net.minecraftforge.client.event;

public class RenderNameTagEvent extends net.minecraftforge.eventbus.api.Event {
    public RenderNameTagEvent(net.minecraft.world.entity.Entity entity, net.minecraft.network.chat.Component content, net.minecraft.client.renderer.entity.EntityRenderer<?> entityRenderer, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight, float partialTick) {}
    public net.minecraft.network.chat.Component getContent() { return null; }
}
