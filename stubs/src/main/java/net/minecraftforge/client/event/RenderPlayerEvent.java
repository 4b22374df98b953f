// Stand-in for Forge's net.minecraftforge.client.event.RenderPlayerEvent.
package net.minecraftforge.client.event;

public abstract class RenderPlayerEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Post extends RenderPlayerEvent {
        public Post(net.minecraft.world.entity.player.Player player, net.minecraft.client.renderer.entity.player.PlayerRenderer renderer, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {}
    }

    public static class Pre extends net.minecraftforge.client.event.RenderPlayerEvent {
        public Pre(net.minecraft.world.entity.player.Player player, net.minecraft.client.renderer.entity.player.PlayerRenderer renderer, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {}
    }
}
