// Stand-in for Minecraft's net.minecraft.client.renderer.culling.Frustum (nothing is culled here).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
