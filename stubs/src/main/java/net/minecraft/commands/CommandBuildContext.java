// Stand-in for Minecraft's net.minecraft.commands.CommandBuildContext (what RegisterCommandsEvent carries; the stand-in's argument types need nothing from it).
package net.minecraft.commands;

public interface CommandBuildContext {
}
