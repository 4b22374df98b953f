// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a player on the server, with its connection, game mode, menus, messages and respawn copy.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.OptionalInt;
import java.util.Set;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.ClientHost;
import standin.Host;
import standin.Net;
import standin.Out;

public class ServerPlayer extends Player {
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    /** server */
    public final MinecraftServer f_8924_;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_;
    /** latency (ms) */
    public int f_8943_;
    /** containerCounter */
    public int f_8940_;
    private Component tabListDisplayName;
    private final Set<Integer> tracked = new HashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override
    public MinecraftServer m_20194_() { return f_8924_; }

    /** getPermissionLevel: the op level */
    @Override
    protected int m_8088_() { return f_8924_.m_129944_(m_36316_()); }

    // ---- game mode ----

    @Override
    public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }

    @Override
    public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }

    /** setGameMode: Forge's PlayerChangeGameModeEvent may cancel it or change the mode */
    public boolean m_143403_(GameType mode) {
        PlayerEvent.PlayerChangeGameModeEvent event = new PlayerEvent.PlayerChangeGameModeEvent(this, f_8941_.m_9290_(), mode);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (!f_8941_.m_143473_(event.getNewGameMode())) return false;
        m_6885_();
        return true;
    }

    // ---- messages ----

    /** sendSystemMessage: to the player's client, or printed as [chat>Name] for a player with none */
    @Override
    public void m_213846_(Component message) { m_240418_(message, false); }

    /** sendSystemMessage: overlay = action bar */
    public void m_240418_(Component message, boolean overlay) {
        if (Host.hasClient(this)) ClientHost.systemChat(message, overlay);
        else Out.print("chat>" + m_36316_().getName(), message.getString());
    }

    /** acceptsSuccess: gamerule sendCommandFeedback */
    @Override
    public boolean m_6999_() { return m_9236_().m_46469_().m_46207_(GameRules.f_46144_); }

    @Override
    public boolean m_7028_() { return true; }

    @Override
    public boolean m_6102_() { return true; }

    /** displayClientMessage: in the chat, or on the action bar */
    @Override
    public void m_5661_(Component message, boolean actionBar) { m_240418_(message, actionBar); }

    // ---- tab list ----

    /** getTabListDisplayName: Forge's TabListNameFormat (null means the plain name) */
    public Component m_8957_() { return tabListDisplayName; }

    /** Forge's refreshTabListName: asks TabListNameFormat again and tells every player */
    public void refreshTabListName() {
        PlayerEvent.TabListNameFormat event = new PlayerEvent.TabListNameFormat(this);
        MinecraftForge.EVENT_BUS.post(event);
        Component name = event.getDisplayName();
        if (name == tabListDisplayName || (name != null && name.equals(tabListDisplayName))) return;
        tabListDisplayName = name;
        f_8924_.m_6846_().m_11268_(new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, this));
    }

    // ---- menus ----

    /** nextContainerCounter */
    public void m_9217_() { f_8940_ = f_8940_ % 100 + 1; }

    /** initMenu: nothing to send, the host copies slots on sync */
    public void m_143399_(AbstractContainerMenu menu) {}

    /** openMenu: the server menu (next container id) and, on the player's client, the menu from its MenuType and its screen */
    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != f_36095_) m_6915_();
        m_9217_();
        int id = f_8940_;
        AbstractContainerMenu menu = provider.m_7208_(id, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        MenuType<?> type = menu.m_6772_();
        Component title = provider.m_5446_();
        if (type != null) Net.toClient(this, () -> openOnClient(type, id, title));
        f_36096_ = menu;
        m_143399_(menu);
        return OptionalInt.of(id);
    }

    private static void openOnClient(MenuType<?> type, int id, Component title) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;
        Inventory inv = mc.f_91074_.m_150109_();
        AbstractContainerMenu menu = type.m_39985_(id, inv);
        Screen screen = MenuScreens.standin$create(type, menu, inv, title);
        if (screen == null) {
            Out.print("log", "Failed to create screen for menu type: " + type);
            return;
        }
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(screen);
    }

    /** closeContainer: the client's screen closes too */
    @Override
    public void m_6915_() {
        if (f_36096_ != f_36095_ && Host.hasClient(this)) {
            Net.toClient(this, () -> {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ != null) mc.f_91074_.m_6915_();
                if (mc.f_91080_ != null) mc.m_91152_(null);
            });
        }
        m_9230_();
    }

    /** doCloseContainer */
    public void m_9230_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    // ---- actions ----

    /** drop: the item entity joins the level (or the captured drops) */
    @Override
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean traceItem) {
        ItemEntity e = super.m_7197_(stack, dropAround, traceItem);
        if (e == null) return null;
        if (captureDrops() != null) captureDrops().add(e);
        else m_9236_().m_7967_(e);
        return e;
    }

    /** teleportTo: into another level too */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            ServerLevel old = m_284548_();
            old.standin$removeEntity(this);
            level.m_8834_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        m_5616_(yRot);
    }

    // ---- ticking, death, respawn ----

    /** One server tick of the player: Player.tick (with PlayerTickEvent), the game mode, the open menu's changes. */
    public void standin$doTick() {
        if (m_213877_()) return;
        m_8119_();
        f_8941_.m_7712_();
        f_36096_.m_38946_();
    }

    /** The entities this player's client sees; StartTracking is fired for each that comes in range. */
    public Set<Integer> standin$tracked() { return tracked; }

    /** die: the death message (gamerule showDeathMessages) to everyone, the combat-kill packet, then the drops */
    @Override
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        boolean show = m_9236_().m_46469_().m_46207_(GameRules.f_46142_);
        Component message = m_21231_().m_19293_();
        f_8906_.m_9829_(new ClientboundPlayerCombatKillPacket(m_19879_(), show ? message : Component.m_237119_()));
        if (show) f_8924_.m_6846_().m_240416_(message, false);
        f_20890_ = true;
        m_6668_(source);
        m_20124_(net.minecraft.world.entity.Pose.DYING);
        m_6915_();
    }

    /** restoreFrom: what a respawned (or returning) player keeps from the old one */
    public void m_9015_(ServerPlayer old, boolean alive) {
        f_8941_.m_9273_(old.f_8941_.m_9290_(), old.f_8941_.m_9293_());
        m_6885_();
        if (alive) {
            m_150109_().m_36006_(old.m_150109_());
            m_21153_(old.m_21223_());
            f_36097_ = old.f_36097_;
            f_36078_ = old.f_36078_;
            f_36079_ = old.f_36079_;
            f_36080_ = old.f_36080_;
        } else if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_) || old.m_5833_()) {
            m_150109_().m_36006_(old.m_150109_());
            f_36078_ = old.f_36078_;
            f_36079_ = old.f_36079_;
            f_36080_ = old.f_36080_;
        }
        f_19804_.m_135381_(f_36089_, old.f_19804_.m_135370_(f_36089_));
        CompoundTag keep = old.getPersistentData().m_128469_("PlayerPersisted");
        if (!keep.m_128456_()) getPersistentData().m_128365_("PlayerPersisted", keep.m_6426_());
        m_19880_().addAll(old.m_19880_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !alive));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Dimension", m_9236_().m_46472_().m_135782_().toString());
        tag.m_128405_("playerGameType", f_8941_.m_9290_().m_46392_());
        if (f_8941_.m_9293_() != null) tag.m_128405_("previousPlayerGameType", f_8941_.m_9293_().m_46392_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("playerGameType", 99)) {
            GameType prev = tag.m_128425_("previousPlayerGameType", 99) ? GameType.m_46393_(tag.m_128451_("previousPlayerGameType")) : null;
            f_8941_.m_9273_(GameType.m_46393_(tag.m_128451_("playerGameType")), prev);
        }
    }
}
