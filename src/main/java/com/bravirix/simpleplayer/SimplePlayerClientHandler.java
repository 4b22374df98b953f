/*
 * Client event handlers that act while the simple-player mode is on and the local player fails the
 * m_20310_(2) check. They hide other players and their name tags, silence sounds from or near
 * them, and periodically force shaders off and voice chat muted. isActive is the gate each handler
 * checks first, and onStateUpdated undoes the shader lock and mute when the mode is switched off.
 */
package com.bravirix.simpleplayer;

import com.bravirix.panel.client.ClientFunctionState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class SimplePlayerClientHandler {

    /**
     * Tick counters that count down to zero, run their task, then reset. Shader enforcement
     * therefore runs every 41 client ticks and voice muting every 61.
     */
    private static int shaderCheckCooldown = 0;
    private static int voiceCheckCooldown = 0;

    private SimplePlayerClientHandler() { }

    public static boolean isActive() {
        if (!ClientFunctionState.isSimplePlayer()) return false;
        Minecraft mc = Minecraft.m_91087_();
        // Also false while no local player exists.
        return mc.f_91074_ != null && !mc.f_91074_.m_20310_(2);
    }

    /**
     * Only the switch-off case does work here; locking and muting after switch-on happen in the
     * tick handler.
     */
    public static void onStateUpdated(boolean simplePlayer) {
        if (!simplePlayer) {
            VoiceChatMuter.unmute();
            SimplePlayerShaderLock.unlock();
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        if (!isActive()) return;
        Player rendered = event.getEntity();
        Minecraft mc = Minecraft.m_91087_();

        // The local player is still drawn, so only other players' renders are cancelled.
        if (rendered == mc.f_91074_) return;
        event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (!isActive()) return;
        Entity entity = event.getEntity();
        Minecraft mc = Minecraft.m_91087_();

        if (entity == mc.f_91074_) return;

        if (entity instanceof Player) {
            // Replaces the tag text with an empty component instead of cancelling the event; tags
            // of non-player entities are left untouched.
            event.setContent(Component.m_237113_(""));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayLevelSound(PlayLevelSoundEvent event) {
        if (!isActive()) return;
        Minecraft mc = Minecraft.m_91087_();

        // Sounds tied to another player entity are silenced outright. Position-based sounds are
        // instead tested against an 8-block radius around other players.
        if (event instanceof PlayLevelSoundEvent.AtEntity atEntity) {
            Entity source = atEntity.getEntity();
            if (source instanceof Player && source != mc.f_91074_) {
                event.setNewVolume(0.0F);
                return;
            }
        }

        if (event instanceof PlayLevelSoundEvent.AtPosition atPos) {
            Vec3 pos = atPos.getPosition();
            if (isNearOtherPlayer(pos, mc, 8.0)) {
                event.setNewVolume(0.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onPlaySoundEvent(PlaySoundEvent event) {
        if (!isActive()) return;
        // This path uses a smaller 6-block radius and drops the sound instance entirely by setting
        // it to null.
        SoundInstance sound = event.getSound();
        if (sound == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        double x = sound.m_7772_();
        double y = sound.m_7780_();
        double z = sound.m_7778_();
        if (isNearOtherPlayer(new Vec3(x, y, z), mc, 6.0)) {
            event.setSound(null);
        }
    }

    private static boolean isNearOtherPlayer(Vec3 pos, Minecraft mc, double radius) {
        if (mc.f_91073_ == null) return false;
        // Compares squared distances to avoid square roots. For radius 8, a player 7 blocks away
        // gives 49 < 64 and matches, while one exactly 8 away does not.
        double r2 = radius * radius;
        LocalPlayer localPlayer = mc.f_91074_;
        for (Player other : mc.f_91073_.m_6907_()) {
            if (other == localPlayer) continue;
            double dx = other.m_20185_() - pos.f_82479_;
            double dy = other.m_20186_() - pos.f_82480_;
            double dz = other.m_20189_() - pos.f_82481_;
            if (dx * dx + dy * dy + dz * dz < r2) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acts once per tick, on the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        if (!isActive()) return;

        if (shaderCheckCooldown > 0) {
            shaderCheckCooldown--;
        } else {
            shaderCheckCooldown = 40;
            // lock returns early after its first call, so it is the Optifine check below that
            // turns shaders off again if they are re-enabled.
            SimplePlayerShaderLock.lock();
            if (OptifineShaderAdapter.isAvailable() && OptifineShaderAdapter.isShadersEnabled()) {
                OptifineShaderAdapter.disableShaders();
            }
        }

        if (voiceCheckCooldown > 0) {
            voiceCheckCooldown--;
        } else {
            voiceCheckCooldown = 60;
            VoiceChatMuter.mute();
        }
    }
}
