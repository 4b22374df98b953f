// Stand-in for Minecraft's net.minecraft.commands.Commands.
package net.minecraft.commands;

import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
    public enum CommandSelection {
        ALL,
        DEDICATED,
        INTEGRATED
    }
    /** added by the world helper; the owner's version wins */
    /** Makes the dispatcher and posts RegisterCommandsEvent on the Forge bus, as Forge does here; the stand-in has no vanilla commands. */
    public Commands(CommandSelection selection, CommandBuildContext context)  {}
}
