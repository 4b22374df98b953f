// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.Coordinates.
package net.minecraft.commands.arguments.coordinates;

public interface Coordinates {
}
