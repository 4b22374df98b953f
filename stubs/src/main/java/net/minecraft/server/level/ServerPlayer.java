// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** doCloseContainer */
    public void m_9230_() {}

    public ServerPlayer() { super(null, null, 0, null); }
    /** gameMode */
    public final ServerPlayerGameMode f_8941_ = null;
    /** getTabListDisplayName */
    public net.minecraft.network.chat.Component m_8957_() { return null; }
    /** serverLevel */
    public ServerLevel m_284548_() { return null; }
}
