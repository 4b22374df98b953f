// Stand-in for Minecraft's net.minecraft.client.multiplayer.PlayerInfo: one tab-list entry.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;

public class PlayerInfo {
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    private final GameProfile profile;
    private GameType gameMode = GameType.SURVIVAL;
    private int latency;
    private Component tabListDisplayName;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile m_105312_() {
        return profile;
    }

    /** getGameMode */
    public GameType m_105325_() {
        return gameMode;
    }

    /** setGameMode */
    public void m_105317_(GameType mode) {
        gameMode = mode;
    }

    /** getTabListDisplayName: null shows the profile name. */
    public Component m_105342_() {
        return tabListDisplayName;
    }

    /** setTabListDisplayName */
    public void m_105323_(Component name) {
        tabListDisplayName = name;
    }

    /** getSkinLocation: the default skin (no skin server here). */
    public ResourceLocation m_105337_() {
        return DEFAULT_SKIN;
    }

    /** getModelName */
    public String m_105336_() {
        // Always "default", whereas the game gives "slim" for a slim-armed skin.
        return "default";
    }
}
