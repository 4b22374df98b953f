// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.CapeLayer.
package net.minecraft.client.renderer.entity.layers;

public class CapeLayer extends net.minecraft.client.renderer.entity.layers.RenderLayer<net.minecraft.client.player.AbstractClientPlayer, net.minecraft.client.model.PlayerModel<net.minecraft.client.player.AbstractClientPlayer>> {
}
