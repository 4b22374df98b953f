// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer (the world is not drawn here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;

/**
 * renderLineBox draws nothing here; Minecraft's writes the box edges as line vertices.
 */
public class LevelRenderer {
    public LevelRenderer(Minecraft minecraft) {
    }

    /** renderLineBox */
    public static void m_109608_(PoseStack pose, VertexConsumer consumer, double minX, double minY, double minZ,
                                 double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
    }
}
