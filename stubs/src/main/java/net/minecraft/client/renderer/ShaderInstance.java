// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance (no shaders are compiled here).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
