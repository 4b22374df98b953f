// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector.
package net.minecraft.commands.arguments.selector;

public class EntitySelector {
}
