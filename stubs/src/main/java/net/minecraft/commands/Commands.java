// Stand-in for Minecraft's net.minecraft.commands.Commands.
package net.minecraft.commands;

public class Commands {
    /** performPrefixedCommand */
    public int m_230957_(net.minecraft.commands.CommandSourceStack source, String command) { return 0; }
}
