// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarrationElementOutput: where a widget's narration goes (the stand-in narrates nothing).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
