/*
 * Carries fourteen panel settings from the server to the client in one immutable message. create
 * takes a snapshot of FunctionConfig and of the synthesis and player-card managers. encode and
 * decode write and read the fields in one fixed order, and handle passes the decoded values to
 * PanelClientHandler.applyFunctionState on the client only. The field order is the wire format, so
 * the constructor, encode, decode and the handle call must change together.
 */
package com.bravirix.panel;

import com.bravirix.panel.client.PanelClientHandler;
import com.bravirix.playercard.PlayerCardManager;
import com.bravirix.synthesis.SynthesisManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** 服→客：推送面板功能开关与模式状态。 */
public class FunctionStatePacket {

    private final boolean pvp;
    private final boolean invsee;
    private final boolean synthesis;
    private final boolean playercard;
    /**
     * cameraMode is the only int field. It is written with m_130130_ and read back with m_130242_,
     * so those two calls must stay paired.
     */
    private final int cameraMode;
    private final boolean deathMessagesAll;
    private final boolean limit;
    private final boolean bravirixEnabled;
    private final boolean functionEnabled;
    private final boolean capeHidden;
    private final boolean simplePlayer;
    private final boolean coordinatesEnabled;
    private final String coordinatesMode;
    private final boolean timeEnabled;

    /**
     * Parameters are matched by position, and thirteen of them are booleans. Swapping two of them,
     * or reordering them against decode, compiles cleanly but silently moves values between
     * settings.
     */
    public FunctionStatePacket(boolean pvp, boolean invsee, boolean synthesis, boolean playercard,
                               int cameraMode, boolean deathMessagesAll, boolean limit,
                               boolean bravirixEnabled, boolean functionEnabled, boolean capeHidden,
                               boolean simplePlayer, boolean coordinatesEnabled, String coordinatesMode,
                               boolean timeEnabled) {
        this.pvp = pvp;
        this.invsee = invsee;
        this.synthesis = synthesis;
        this.playercard = playercard;
        this.cameraMode = cameraMode;
        this.deathMessagesAll = deathMessagesAll;
        this.limit = limit;
        this.bravirixEnabled = bravirixEnabled;
        this.functionEnabled = functionEnabled;
        this.capeHidden = capeHidden;
        this.simplePlayer = simplePlayer;
        this.coordinatesEnabled = coordinatesEnabled;
        this.coordinatesMode = coordinatesMode;
        this.timeEnabled = timeEnabled;
    }

    /**
     * Reads the Overworld config; synthesis and player-card flags come from their own managers,
     * and the bravirix flag is always sent as true.
     */
    public static FunctionStatePacket create(MinecraftServer server) {
        FunctionConfig cfg = FunctionConfig.get(server.m_129783_());
        // Arguments map by position. The literal true is the eighth argument (bravirixEnabled),
        // and cfg.isEnabled() is the ninth (functionEnabled).
        return new FunctionStatePacket(
                cfg.isPvp(), cfg.isInvsee(),
                SynthesisManager.isEnabled(server),
                PlayerCardManager.isEnabled(),
                cfg.getCameraMode(),
                cfg.isDeathMessagesAll(),
                cfg.isLimit(),
                true, cfg.isEnabled(),
                cfg.isCapeHidden(),
                cfg.isSimplePlayer(),
                cfg.isCoordinatesEnabled(),
                cfg.getCoordinatesMode(),
                cfg.isTimeEnabled());
    }

    /**
     * Write order here defines the byte layout that decode reads back field by field. The int and
     * the string sit at positions five and thirteen among the booleans.
     */
    public static void encode(FunctionStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.pvp);
        buf.writeBoolean(msg.invsee);
        buf.writeBoolean(msg.synthesis);
        buf.writeBoolean(msg.playercard);
        buf.m_130130_(msg.cameraMode);
        buf.writeBoolean(msg.deathMessagesAll);
        buf.writeBoolean(msg.limit);
        buf.writeBoolean(msg.bravirixEnabled);
        buf.writeBoolean(msg.functionEnabled);
        buf.writeBoolean(msg.capeHidden);
        buf.writeBoolean(msg.simplePlayer);
        buf.writeBoolean(msg.coordinatesEnabled);
        // The bound 16 must equal the bound passed to m_130136_ in decode.
        buf.m_130072_(msg.coordinatesMode, 16);
        buf.writeBoolean(msg.timeEnabled);
    }

    public static FunctionStatePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so each read here consumes the value that encode
        // wrote at the same position.
        return new FunctionStatePacket(
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                buf.m_130242_(),
                buf.readBoolean(), buf.readBoolean(),
                buf.readBoolean(), buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(), buf.m_130136_(16),
                buf.readBoolean());
    }

    public static void handle(FunctionStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the update to the game thread instead of running it on the network
        // thread. The nested supplier keeps the PanelClientHandler reference inside code that
        // DistExecutor runs only on the client dist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                PanelClientHandler.applyFunctionState(msg.pvp, msg.invsee, msg.synthesis, msg.playercard,
                        msg.cameraMode, msg.deathMessagesAll, msg.limit, msg.bravirixEnabled,
                        msg.functionEnabled, msg.capeHidden, msg.simplePlayer, msg.coordinatesEnabled,
                        msg.coordinatesMode, msg.timeEnabled)));
        // The packet is marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
