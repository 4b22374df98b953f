// Stand-in host: the client's end of the vanilla connection (login, entity tracking, chat, sounds, ticks, frames).
package standin;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class ClientHost {
    /** Forge's vanilla HUD overlays, in their render order. */
    private static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();
    static {
        for (String id : new String[] {"vignette", "spyglass", "helmet", "frostbite", "portal", "hotbar", "crosshair",
                "boss_event_progress", "player_health", "armor_level", "food_level", "air_level", "mount_health",
                "jump_bar", "experience_bar", "item_name", "sleep_fade", "potion_icons", "debug_text", "fps_graph",
                "record_overlay", "subtitles", "title_text", "scoreboard", "chat_panel", "player_list"}) {
            OVERLAYS.add(new NamedGuiOverlay(new ResourceLocation("minecraft", id)));
        }
    }

    /** The server player the client copy was made from (a respawn replaces it). */
    private static ServerPlayer trackedServerPlayer;
    /** The hotbar slot last agreed with the server (MultiPlayerGameMode's carriedIndex); -1: the server's comes next. */
    private static int carriedIndex = -1;

    private ClientHost() {}

    // ---- the connection -------------------------------------------------------------------------------

    /** Logs the client in for Host.localServerPlayer: level, local player, tab list, the loading screen, then ClientPlayerNetworkEvent.LoggingIn. */
    public static void login() {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer sp = Host.localServerPlayer;
        ClientPacketListener connection = new ClientPacketListener(sp.m_36316_());
        mc.f_91072_ = new MultiPlayerGameMode();
        joinLevel(mc, sp, connection);
        sync();
        mc.m_91152_(new ReceivingLevelScreen());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(mc.f_91072_, mc.f_91074_, null));
    }

    /** Logs the client out: ClientPlayerNetworkEvent.LoggingOut, then level and player are cleared. */
    public static void logout() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.f_91072_, mc.f_91074_, null));
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        mc.f_91072_ = null;
        mc.f_91077_ = null;
        mc.f_91076_ = null;
        mc.m_91118_(null);
        trackedServerPlayer = null;
        mc.m_91152_(null);
    }

    /**
     * A new local player for the server player (login, respawn, dimension change), in a new client level
     * when the dimension differs from the current one.
     */
    private static void joinLevel(Minecraft mc, ServerPlayer sp, ClientPacketListener connection) {
        ClientLevel level = mc.f_91073_;
        if (level == null || !level.m_46472_().equals(sp.m_284548_().m_46472_())) {
            level = new ClientLevel(sp.m_284548_().m_46472_());
            connection.standin$setLevel(level);
        }
        LocalPlayer lp = new LocalPlayer(mc, level, connection);
        lp.m_20234_(sp.m_19879_());
        lp.m_20084_(sp.m_20148_());
        mc.f_91073_ = level;
        mc.f_91074_ = lp;
        mc.m_91118_(lp);
        level.m_104627_(lp.m_19879_(), lp);
        trackedServerPlayer = sp;
        carriedIndex = -1;
    }

    // ---- messages, sounds, packets from the server ------------------------------------------------------

    /** A system message for the local player; overlay = action bar. Forge's ClientChatReceivedEvent.System may change or cancel it. */
    public static void systemChat(Component message, boolean overlay) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent.System(null, message, overlay);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getMessage() == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (overlay) mc.f_91065_.m_93063_(event.getMessage(), false);
        else mc.f_91065_.m_93076_().m_93785_(event.getMessage());
    }

    /** A player's chat message from the given sender; Forge's ClientChatReceivedEvent.Player may change or cancel it. */
    public static void playerChat(Component message, UUID sender) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent.Player(null, message, null, sender);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getMessage() == null) return;
        Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(event.getMessage());
    }

    /**
     * A vanilla packet (net.minecraft.network.protocol.*) sent to the local player. A combat-kill packet shows
     * the death screen's message; an arm swing swings the entity's copy; the recipe list replaces the client's
     * recipes; the state packets (health, experience, attributes, effects, carried item, tab list) are applied by
     * copying the server's current state to the client copy.
     */
    public static void handlePacket(Object packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (packet instanceof ClientboundPlayerCombatKillPacket p) {
            if (p.standin$playerId() == mc.f_91074_.m_19879_()) Out.print("screen", "open DeathScreen: " + p.standin$message().getString());
            return;
        }
        if (packet instanceof ClientboundAnimatePacket p) {
            if (mc.f_91073_.m_6815_(p.m_131624_()) instanceof LivingEntity e && (p.m_131627_() == 0 || p.m_131627_() == 3))
                e.m_21011_(p.m_131627_() == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, true);
            return;
        }
        if (packet instanceof ClientboundUpdateRecipesPacket p) {
            mc.f_91074_.f_108617_.m_105141_().m_44024_(p.m_133644_());
            return;
        }
        sync();
    }

    /** A sound the local player hears: played through the client's SoundManager (Forge's PlaySoundEvent, then [sound]). */
    public static void playSound(String soundId, String source, double x, double y, double z, float volume, float pitch) {
        SoundSource src = SoundSource.MASTER;
        for (SoundSource s : SoundSource.values()) if (s.name().equalsIgnoreCase(source)) src = s;
        Minecraft.m_91087_().m_91106_().m_120367_(new PlayedSound(new ResourceLocation(soundId), src, x, y, z, volume, pitch));
    }

    /** A sound as the client plays it. */
    private record PlayedSound(ResourceLocation id, SoundSource source, double x, double y, double z, float volume, float pitch)
            implements SoundInstance {
        public ResourceLocation m_7904_() { return id; }
        public double m_7772_() { return x; }
        public double m_7780_() { return y; }
        public double m_7778_() { return z; }
        public float m_7769_() { return volume; }
        public float m_7783_() { return pitch; }
    }

    // ---- entity tracking ----------------------------------------------------------------------------------

    /**
     * The stand-in for vanilla entity tracking: client copies of the server entities of the local player's
     * level (same id, UUID and type) with position, rotation, pose, synched data, health, attributes and
     * effects; copies of gone entities are removed; the tab list follows the server's players; the local
     * player also gets its inventory, open menu, game mode and permission level.
     */
    public static void sync() {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer sp = Host.localServerPlayer;
        if (mc.f_91074_ == null || sp == null || Host.server == null) return;
        ServerLevel sl = sp.m_284548_();
        if (sp != trackedServerPlayer || !sl.m_46472_().equals(mc.f_91073_.m_46472_())) joinLevel(mc, sp, mc.f_91074_.f_108617_);
        ClientLevel level = mc.f_91073_;
        LocalPlayer lp = mc.f_91074_;
        if (lp.m_19879_() != sp.m_19879_()) {
            level.standin$removeEntity(lp);
            lp.m_20234_(sp.m_19879_());
            level.m_104627_(lp.m_19879_(), lp);
        }
        syncTabList(mc);

        Map<Integer, Entity> server = new LinkedHashMap<>();
        for (Entity e : sl.m_8583_()) server.put(e.m_19879_(), e);
        for (Player p : sl.m_6907_()) server.put(p.m_19879_(), p);
        for (Entity e : server.values()) {
            if (e == sp) {
                copyEntity(sp, lp);
                continue;
            }
            Entity copy = level.m_6815_(e.m_19879_());
            if (copy == null || copy.m_6095_() != e.m_6095_() || !copy.m_20148_().equals(e.m_20148_())) {
                copy = e instanceof Player p ? new RemotePlayer(level, p.m_36316_()) : e.m_6095_().m_20615_(level);
                if (copy == null) continue;
                copy.m_20234_(e.m_19879_());
                copy.m_20084_(e.m_20148_());
                level.m_104627_(e.m_19879_(), copy);
            }
            copyEntity(e, copy);
        }
        Set<Integer> gone = new HashSet<>();
        for (Entity c : level.m_104735_()) if (!server.containsKey(c.m_19879_())) gone.add(c.m_19879_());
        for (int id : gone) level.m_171642_(id, Entity.RemovalReason.DISCARDED);

        copyInventory(sp.m_150109_(), lp.m_150109_());
        copyMenu(mc, sp, lp);
        mc.f_91072_.m_105279_(sp.f_8941_.m_9290_());
        int op = 0;
        while (op < 4 && sp.m_20310_(op + 1)) op++;
        lp.m_108648_(op);
    }

    /** The tab list: one PlayerInfo per server player, with game mode and tab-list name. */
    private static void syncTabList(Minecraft mc) {
        Map<UUID, PlayerInfo> infos = mc.f_91074_.f_108617_.standin$playerInfoMap();
        Set<UUID> online = new HashSet<>();
        for (ServerPlayer p : Host.server.m_6846_().m_11314_()) {
            online.add(p.m_20148_());
            PlayerInfo info = infos.computeIfAbsent(p.m_20148_(), id -> new PlayerInfo(p.m_36316_()));
            info.m_105317_(p.f_8941_.m_9290_());
            info.m_105323_(p.m_8957_());
        }
        infos.keySet().retainAll(online);
    }

    private static void copyEntity(Entity from, Entity to) {
        to.m_20088_().standin$copyFrom(from.m_20088_());
        to.m_7678_(from.m_20185_(), from.m_20186_(), from.m_20189_(), from.m_146908_(), from.m_146909_());
        to.m_5616_(from.m_6080_());
        to.m_20124_(from.m_20089_());
        if (from instanceof LivingEntity lf && to instanceof LivingEntity lt) {
            lt.m_21204_().m_22168_(lf.m_21204_().m_22180_());
            lt.m_21153_(lf.m_21223_());
            Map<MobEffect, MobEffectInstance> effects = lt.m_21221_();
            effects.clear();
            for (MobEffectInstance e : lf.m_21220_()) effects.put(e.m_19544_(), new MobEffectInstance(e));
        }
    }

    private static void copyInventory(Inventory from, Inventory to) {
        for (int i = 0; i < from.m_6643_(); i++) {
            ItemStack s = from.m_8020_(i);
            if (!ItemStack.m_41728_(s, to.m_8020_(i))) to.m_6836_(i, s.m_41777_());
        }
        // A slot the client picked itself goes to the server (ServerboundSetCarriedItemPacket); else the server's shows.
        if (carriedIndex >= 0 && to.f_35977_ != carriedIndex) from.f_35977_ = to.f_35977_;
        else to.f_35977_ = from.f_35977_;
        carriedIndex = to.f_35977_;
    }

    /** The open menu: closed on the client when the server closed it; otherwise slot contents and the carried stack are copied. */
    private static void copyMenu(Minecraft mc, ServerPlayer sp, LocalPlayer lp) {
        AbstractContainerMenu from = sp.f_36096_, to = lp.f_36096_;
        if (to != lp.f_36095_ && to.f_38840_ != from.f_38840_) {
            lp.f_36096_ = lp.f_36095_;
            if (mc.f_91080_ instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>) mc.m_91152_(null);
            to = lp.f_36096_;
        }
        if (to.f_38840_ != from.f_38840_) return;
        if (to != lp.f_36095_) {
            for (int i = 0; i < Math.min(from.f_38839_.size(), to.f_38839_.size()); i++) {
                ItemStack s = from.f_38839_.get(i).m_7993_();
                if (!ItemStack.m_41728_(s, to.f_38839_.get(i).m_7993_())) to.f_38839_.get(i).m_5852_(s.m_41777_());
            }
        }
        if (!ItemStack.m_41728_(from.m_142621_(), to.m_142621_())) to.m_142503_(from.m_142621_().m_41777_());
    }

    // ---- ticks and frames ---------------------------------------------------------------------------------

    /** One client tick: ClientTickEvent START, the gui's tick, the crosshair pick, the screen's tick or the key mappings, END. */
    public static void clientTick() {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.f_91065_.m_193832_(mc.m_91104_());
        mc.f_91063_.m_109087_(1.0F);
        if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        else if (mc.f_91074_ != null) handleKeybinds(mc);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The vanilla key mappings' clicks with no screen open: chat, command, perspective, hotbar slots. */
    private static void handleKeybinds(Minecraft mc) {
        while (mc.f_91066_.f_92103_.m_90859_()) mc.f_91066_.m_92157_(mc.f_91066_.m_92176_().m_90614_());
        for (int i = 0; i < 9; i++) {
            while (mc.f_91066_.f_92056_[i].m_90859_()) {
                int slot = i;
                mc.f_91074_.m_150109_().f_35977_ = slot;
                Host.runOnServer(() -> {
                    if (Host.localServerPlayer != null) Host.localServerPlayer.m_150109_().f_35977_ = slot;
                });
            }
        }
        if (mc.f_91066_.f_92098_.m_90859_()) mc.m_91152_(new ChatScreen(""));
        else if (mc.f_91066_.f_92100_.m_90859_()) mc.m_91152_(new ChatScreen("/"));
    }

    /** One rendered frame: the HUD, then the open screen, into one GuiGraphics (its standin$drawn holds the strings). */
    public static GuiGraphics renderFrame() {
        GuiGraphics g = new GuiGraphics();
        renderHud(g);
        renderScreen(g);
        return g;
    }

    /** The HUD as Forge's gui draws it: RenderGuiEvent.Pre, each vanilla overlay's Pre/Post (cancelable), RenderGuiEvent.Post. */
    public static void renderHud(GuiGraphics g) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        Window window = mc.m_91268_();
        float partialTick = 1.0F;
        if (MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, g, partialTick))) return;
        for (NamedGuiOverlay overlay : OVERLAYS) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, g, partialTick, overlay))) continue;
            if (!mc.f_91066_.f_92062_) renderVanillaOverlay(mc, overlay.id().m_135815_(), g);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, g, partialTick, overlay));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, g, partialTick));
    }

    /** What the vanilla overlays draw here: the action bar (record_overlay), the chat (chat_panel) and, while Tab is down, the tab list's names (player_list). */
    private static void renderVanillaOverlay(Minecraft mc, String id, GuiGraphics g) {
        Window window = mc.m_91268_();
        if (id.equals("record_overlay")) {
            Component msg = mc.f_91065_.standin$overlayMessage();
            if (msg != null) {
                g.m_280614_(mc.f_91062_, msg, (window.m_85445_() - mc.f_91062_.m_92852_(msg)) / 2, window.m_85446_() - 72, 0xFFFFFFFF, true);
            }
        } else if (id.equals("chat_panel")) {
            double s = window.m_85449_();
            mc.f_91065_.m_93076_().m_280165_(g, mc.f_91065_.m_93079_(), (int) (mc.f_91067_.m_91589_() / s), (int) (mc.f_91067_.m_91594_() / s));
        } else if (id.equals("player_list") && mc.f_91066_.f_92099_.m_90857_() && !(mc.m_91091_() && mc.f_91074_.f_108617_.m_246170_().size() <= 1)) {
            // Vanilla's PlayerTabOverlay, names only (shown on an integrated server once another player is listed).
            List<PlayerInfo> infos = new ArrayList<>(mc.f_91074_.f_108617_.m_246170_());
            infos.sort(java.util.Comparator.comparing(i -> i.m_105312_().getName(), String.CASE_INSENSITIVE_ORDER));
            for (int i = 0; i < infos.size(); i++) {
                Component name = infos.get(i).m_105342_() != null ? infos.get(i).m_105342_() : Component.m_237113_(infos.get(i).m_105312_().getName());
                g.m_280614_(mc.f_91062_, name, window.m_85445_() / 2 - 60, 10 + i * 9, 0xFFFFFFFF, true);
            }
        }
    }

    /** The open screen as Forge draws it: ScreenEvent.Render.Pre (cancelable), the screen's render, ScreenEvent.Render.Post. */
    public static void renderScreen(GuiGraphics g) {
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = mc.f_91080_;
        if (screen == null) return;
        double s = mc.m_91268_().m_85449_();
        int mx = (int) (mc.f_91067_.m_91589_() / s), my = (int) (mc.f_91067_.m_91594_() / s);
        float partialTick = 1.0F;
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, g, mx, my, partialTick))) {
            screen.m_88315_(g, mx, my, partialTick);
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, mx, my, partialTick));
    }
}
