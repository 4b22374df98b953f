/*
 * Keeps a per-player "DemonForm" boolean in the player's persistent data and mirrors it to clients
 * with SyncDemonStatePacket. The toggle path runs from a main-hand right-click with a demonized
 * item, through handleToggle, which cancels the interaction on both sides, into toggleDemonForm,
 * which runs only for a server player. The stored flag is also rewritten by the spectator-mode
 * handler and copied on clone. Late viewers get it at login for the player's own client or on
 * start tracking for other clients. The login and server-tick handlers also hand work to the
 * music, sound-effect, lock, timer, web-block, skin and view managers; the order of those calls is
 * kept here.
 */
package com.bravirix.event;

import com.bravirix.BravirixHelper;
import com.bravirix.audio.AudioUploadSession;
import com.bravirix.html.HtmlItemState;
import com.bravirix.html.HtmlItemSyncPacket;
import com.bravirix.music.MusicListPacket;
import com.bravirix.music.MusicManager;
import com.bravirix.network.NetworkHandler;
import com.bravirix.network.SyncDemonStatePacket;
import com.bravirix.resource.ResourceLockManager;
import com.bravirix.skin.SkinService;
import com.bravirix.skin.SkinUploadStore;
import com.bravirix.soundeffect.SoundEffectConfig;
import com.bravirix.soundeffect.SoundEffectListPacket;
import com.bravirix.soundeffect.SoundEffectManager;
import com.bravirix.timer.TimerManager;
import com.bravirix.view.PlayerVitalsPacket;
import com.bravirix.view.ViewManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * 监听：
 *  - 右键物品/方块 -> 切换鬼化形态
 *  - 玩家登录：同步鬼化、音量、音乐列表、音效列表、资源锁定、计时器、网页方块、玩家皮肤，并播放入服音效
 *  - 玩家登出：清除音频上传会话，结束其观察
 *  - 服务端 tick：倒计时归零检测、观察目标状态推送、每秒广播玩家饥饿值
 *  - 克隆：复制鬼化状态、音乐、音效、资源锁定数据
 *  - 旁观：自动解除鬼化形态
 *  - 开始追踪：给新客户端补一发当前鬼化状态包
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public class BravirixEvents {

    /**
     * The persistent-data key that all flag reads and writes in this class share; renaming it
     * makes existing players lose their stored form.
     */
    private static final String DEMON_FORM_KEY = "DemonForm";

    /**
     * Reads the stored flag directly each time, with no cache, so a write by any handler here is
     * visible to the next read.
     */
    public static boolean isDemonForm(Player player) {
        return player.getPersistentData().m_128471_(DEMON_FORM_KEY);
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        handleToggle(event);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        handleToggle(event);
    }

    /**
     * Forge fires these interaction events once per hand, so the off-hand pass is dropped here;
     * otherwise one click could toggle twice.
     */
    private static void handleToggle(PlayerInteractEvent event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        // The trigger is the held item's mark, not the player's current form, so the same item
        // both enters and leaves the form.
        if (!BravirixHelper.isDemonized(held)) {
            return;
        }
        // The cancel happens before the side check so the item or block's normal use is suppressed
        // on both sides, and client and server agree that the click was consumed.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // The event fires on both sides; this early return leaves the actual flip to the
        // server-player branch below.
        if (event.getLevel().f_46443_) {
            return;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            toggleDemonForm(serverPlayer);
        }
    }

    /**
     * The flag is written before the packet is built, so trackers and the player receive the same
     * value that was persisted. Both directions play the same sound at volume 0.8 and differ only
     * in pitch: 0.6 when entering the form and 1.3 when leaving. The method is public and does not
     * look at any held item, so a caller can toggle the form directly.
     */
    public static void toggleDemonForm(ServerPlayer player) {
        boolean newState = !isDemonForm(player);
        player.getPersistentData().m_128379_(DEMON_FORM_KEY, newState);
        NetworkHandler.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new SyncDemonStatePacket(player.m_20148_(), newState));
        if (newState) {
            player.m_5661_(Component.m_237113_("血色侵蚀了你的躯体……")
                    .m_130940_(ChatFormatting.DARK_RED), true);
            player.m_284548_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_215776_, SoundSource.PLAYERS, 0.8F, 0.6F);
        } else {
            player.m_5661_(Component.m_237113_("你恢复了正常形态。")
                    .m_130940_(ChatFormatting.GRAY), true);
            player.m_284548_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_215776_, SoundSource.PLAYERS, 0.8F, 1.3F);
        }
        spawnTransformParticles(player, newState);
    }

    /**
     * Every call spawns one particle at y + 1.0. Entering the form adds two bursts and a ring of
     * 40 particles near the feet; leaving adds two smaller bursts.
     */
    private static void spawnTransformParticles(ServerPlayer player, boolean transforming) {
        ServerLevel level = player.m_284548_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        level.m_8767_(ParticleTypes.f_123812_, x, y + 1.0, z, 1, 0, 0, 0, 0);
        if (transforming) {
            level.m_8767_(ParticleTypes.f_123756_, x, y + 0.9, z, 80, 0.7, 1.0, 0.7, 0.2);
            level.m_8767_(ParticleTypes.f_123744_, x, y + 0.9, z, 60, 0.7, 1.0, 0.7, 0.12);
            for (int i = 0; i < 40; i++) {
                // Ring slots are spaced 2π/40 ≈ 0.157 rad apart, and each is shifted by up to 0.4
                // × the random draw. For example, i = 10 gives a base angle of π/2, so the
                // particle lands near (x, z + r).
                double angle = (Math.PI * 2 / 40) * i + level.f_46441_.m_188500_() * 0.4;
                // The radius is 0.5 + draw × 0.7; a draw of 0.5 gives r = 0.85.
                double r = 0.5 + level.f_46441_.m_188500_() * 0.7;
                double px = x + Math.cos(angle) * r;
                double pz = z + Math.sin(angle) * r;
                level.m_8767_(ParticleTypes.f_123756_, px, y + 0.1, pz, 1, 0, 0.25, 0, 0.15);
            }
        } else {
            level.m_8767_(ParticleTypes.f_123755_, x, y + 0.9, z, 70, 0.7, 1.0, 0.7, 0.08);
            level.m_8767_(ParticleTypes.f_123756_, x, y + 0.6, z, 25, 0.6, 0.6, 0.6, 0.10);
        }
    }

    /**
     * 玩家切到旁观模式时自动解除鬼化形态。
     */
    @SubscribeEvent
    public static void onChangeGameMode(PlayerEvent.PlayerChangeGameModeEvent event) {
        GameType next = event.getNewGameMode();
        // Only a switch into spectator clears the form; leaving spectator does not bring it back.
        if (next != GameType.SPECTATOR) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!isDemonForm(player)) {
            return;
        }
        // Unlike toggleDemonForm, this path sends the packet and an action-bar message but plays
        // no sound and spawns no particles.
        player.getPersistentData().m_128379_(DEMON_FORM_KEY, false);
        NetworkHandler.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new SyncDemonStatePacket(player.m_20148_(), false));
        player.m_5661_(Component.m_237113_("旁观模式下鬼化形态已自动解除。")
                .m_130940_(ChatFormatting.GRAY), true);
    }

    /**
     * 玩家克隆（如重生）时把旧玩家的数据复制到新玩家。
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The flag is copied on every clone, so the form survives respawn as well as any other
        // clone.
        event.getEntity().getPersistentData().m_128379_(DEMON_FORM_KEY, isDemonForm(event.getOriginal()));
        // 音乐：从旧玩家复制到新玩家
        MusicManager.copyFromOld(event.getOriginal(), event.getEntity());
        // 音效：从旧玩家复制到新玩家
        SoundEffectManager.copyFromOld(event.getOriginal(), event.getEntity());
        // 资源锁定：从旧玩家复制到新玩家
        ResourceLockManager.copyFromOld(event.getOriginal(), event.getEntity());
    }

    /**
     * Only the player's own client is updated here; other clients get the flag through
     * onStartTracking when they begin tracking this player.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // 鬼化形态：若已激活则推送一份初始状态
        if (isDemonForm(player)) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SyncDemonStatePacket(player.m_20148_(), true));
        }
        // 音乐 / 音效：把已保存的音量发回新客户端
        MusicManager.syncVolumeTo(player);
        SoundEffectManager.syncVolumeTo(player);
        // 音乐 / 音效：补发内容列表
        MusicListPacket.sendTo(player);
        SoundEffectListPacket.sendTo(player);
        // 资源锁定：同步给新客户端
        ResourceLockManager.syncTo(player);
        // 计时器：同步给新客户端
        TimerManager.syncTo(player);
        // 网页方块：同步坐标 -> 网址映射
        NetworkHandler.sendTo(player, new HtmlItemSyncPacket(HtmlItemState.get(player.f_8924_).entries()));
        // 玩家皮肤：把已有皮肤同步给新客户端
        SkinService.syncAllTo(player);
        // 玩家皮肤：有上传的皮肤则广播上传皮肤，否则有 URL 时广播 URL 皮肤
        if (SkinUploadStore.has(player.m_20148_())) {
            SkinService.broadcastUpload(player);
        } else if (!SkinService.getUrl(player).isEmpty()) {
            SkinService.broadcast(player);
        }
        // 玩家皮肤：尝试自动解析正版皮肤
        SkinService.autoResolvePremium(player);
        // 入服音效：已配置且存在时给该玩家播放一次
        SoundEffectConfig seConfig = SoundEffectConfig.get(player.m_284548_());
        String joinEffect = seConfig.getJoinEffect();
        // Both checks are needed: an empty name means no join effect, and a name no longer present
        // in the config is skipped instead of being played.
        if (!joinEffect.isEmpty() && seConfig.contains(joinEffect)) {
            // The recipient list holds only the joining player, so other players do not hear the
            // join effect.
            SoundEffectManager.play(player.m_284548_().m_7654_(),
                    List.of(player), joinEffect, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Cleanup runs only for server players. A player who is being viewed is not handled here;
        // as the existing comment says, ViewManager's tick ends that case.
        if (event.getEntity() instanceof ServerPlayer player) {
            // 玩家下线时丢弃音频上传会话
            AudioUploadSession.clear(player.m_20148_());
            // 观察者下线时结束其观察（被观察者下线由 ViewManager 的 tick 结束）
            ViewManager.onViewerLoggedOut(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in two phases; filtering to END runs this work once per tick, after
        // the server's own tick work.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;
        // 倒计时归零：停止并执行 execute 指令
        TimerManager.tickCheck(server);
        // 观察：推送目标的血量、饥饿值与快捷栏
        ViewManager.onServerTick(server);
        // 每秒把所有玩家的饥饿值广播给面板的玩家页
        if (server.m_129921_() % 20 == 0) {
            PlayerVitalsPacket.broadcast(server);
        }
    }

    /**
     * 玩家开始追踪目标时，把目标鬼化状态补发给新订阅者。
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Both the viewer and the target must be server players. Only an active form is sent, so
        // an untransformed target sends nothing.
        if (!(event.getEntity() instanceof ServerPlayer viewer)) {
            return;
        }
        if (!(event.getTarget() instanceof ServerPlayer target)) {
            return;
        }
        if (isDemonForm(target)) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                    new SyncDemonStatePacket(target.m_20148_(), true));
        }
    }
}
