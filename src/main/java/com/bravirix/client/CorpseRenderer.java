/*
 * Draws a corpse entity as its owner's player model lying down, using a cached fake client player
 * and player renderer from ClientCorpses. On each frame the fake player is moved to the corpse's
 * position and rotation, given a sleeping pose and sleeping position, and passed to that renderer.
 * The superclass render and the name tag follow.
 */
package com.bravirix.client;

import com.bravirix.entity.CorpseEntity;
import com.bravirix.panel.client.ClientCorpses;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Pose;

public class CorpseRenderer extends EntityRenderer<CorpseEntity> {

    public CorpseRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(CorpseEntity entity) {
        return null;
    }

    @Override
    public void m_7392_(CorpseEntity corpse, float entityYaw, float partialTicks,
                        PoseStack pose, MultiBufferSource buffer, int packedLight) {
        UUID owner = corpse.getOwnerUuid();
        String name = corpse.getOwnerName();
        // The fake player needs an owner id, a non-empty name and a client-side world; without
        // them, only the superclass render and the name tag run.
        if (owner != null && !name.isEmpty() && corpse.m_9236_() instanceof ClientLevel level) {
            // Cached per corpse under the value of m_19879_, so later frames reuse the same info.
            ClientCorpses.CorpseInfo info = ClientCorpses.getOrPut(corpse.m_19879_(), owner, name);
            AbstractClientPlayer fake = ClientCorpses.fakePlayer(info, level);
            // Position the player, then force SLEEPING pose and a sleeping position
            // so it is rendered lying flat.
            fake.m_7678_(corpse.m_20185_(), corpse.m_20186_(), corpse.m_20189_(),
                    corpse.m_146908_(), corpse.m_146909_());
            fake.m_20124_(Pose.SLEEPING);
            fake.m_21250_(BlockPos.m_274446_(corpse.m_20182_()));
            PlayerRenderer r = ClientCorpses.renderer(info);
            // With no renderer available, the body is skipped silently.
            if (r != null) r.m_7392_(fake, entityYaw, partialTicks, pose, buffer, packedLight);
        }
        super.m_7392_(corpse, entityYaw, partialTicks, pose, buffer, packedLight);
        // Draw the corpse's name tag.
        if (!name.isEmpty()) {
            this.m_7649_(corpse, corpse.m_5446_(), pose, buffer, packedLight);
        }
    }
}
