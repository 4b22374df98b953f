// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetExperiencePacket.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;

/**
 * Unlike Minecraft's packet, this has no getters, write or handle method.
 */
public class ClientboundSetExperiencePacket implements Packet<ClientPacketListener> {
    private final float experienceProgress;
    private final int totalExperience;
    private final int experienceLevel;

    public ClientboundSetExperiencePacket(float experienceProgress, int totalExperience, int experienceLevel) {
        this.experienceProgress = experienceProgress;
        this.totalExperience = totalExperience;
        this.experienceLevel = experienceLevel;
    }
}
