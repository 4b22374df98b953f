// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

public abstract class MinecraftServer {
    /** getPlayerList */
    public net.minecraft.server.players.PlayerList m_6846_() { return null; }

    /** overworld */
    public net.minecraft.server.level.ServerLevel m_129783_() { return null; }

    /** getAllLevels */
    public Iterable<net.minecraft.server.level.ServerLevel> m_129785_() { return java.util.List.of(); }

    /** getProfilePermissions */
    public int m_129944_(com.mojang.authlib.GameProfile profile) { return 0; }

    /** getCommands */
    public net.minecraft.commands.Commands m_129892_() { return null; }

    /** createCommandSourceStack */
    public net.minecraft.commands.CommandSourceStack m_129893_() {
        return net.minecraft.commands.CommandSourceStack.standin$console(this);
    }
}
