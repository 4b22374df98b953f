// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer: a player on the client, with its tab-list entry.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    private PlayerInfo playerInfo;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        // Starts at the origin facing 0, whereas the game uses the level's shared spawn position
        // and angle.
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
    }

    /** getPlayerInfo: this player's entry in the connection's tab list. */
    public PlayerInfo m_108558_() {
        if (playerInfo == null) {
            ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
            if (connection != null) playerInfo = connection.m_104949_(m_20148_());
        }
        return playerInfo;
    }

    /** isSpectator */
    @Override
    public boolean m_5833_() {
        PlayerInfo info = m_108558_();
        return info != null && info.m_105325_() == GameType.SPECTATOR;
    }

    /** isCreative */
    @Override
    public boolean m_7500_() {
        PlayerInfo info = m_108558_();
        return info != null && info.m_105325_() == GameType.CREATIVE;
    }

    /** isSkinLoaded */
    public boolean m_108559_() {
        return m_108558_() != null;
    }

    /** getSkinTextureLocation */
    public ResourceLocation m_108560_() {
        PlayerInfo info = m_108558_();
        // Without an entry this stays the wide default skin, whereas the game picks the default
        // skin by UUID.
        return info == null ? new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png") : info.m_105337_();
    }

    /** getModelName: "default" or "slim". */
    public String m_108564_() {
        PlayerInfo info = m_108558_();
        return info == null ? "default" : info.m_105336_();
    }
}
