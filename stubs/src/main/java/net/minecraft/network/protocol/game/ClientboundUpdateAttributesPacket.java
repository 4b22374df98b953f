// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket: attribute base values of an entity.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class ClientboundUpdateAttributesPacket implements Packet<ClientPacketListener> {
    private final int entityId;
    private final List<AttributeSnapshot> attributes = new ArrayList<>();

    public ClientboundUpdateAttributesPacket(int entityId, Collection<AttributeInstance> instances) {
        this.entityId = entityId;
        // Only each attribute's base value is kept; Minecraft's snapshot also carries the
        // instance's modifiers.
        for (AttributeInstance i : instances) attributes.add(new AttributeSnapshot(i.m_22099_(), i.m_22115_()));
    }

    /** One attribute's base value as sent. */
    public record AttributeSnapshot(Attribute attribute, double base) {
    }
}
