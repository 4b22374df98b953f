package com.bravirix.playercard;

import com.bravirix.network.NetworkHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side container for the PlayerCard configuration + per-player
 * custom-ID store.
 *
 * State fields:
 * <ul>
 *   <li>{@link #enabled}     — master on/off for the whole card experience.</li>
 *   <li>{@link #pingDisplay} — whether ping is appended to tab-list names.</li>
 *   <li>{@link #style}       — {@link #STYLE_DEFAULT} or {@link #STYLE_BLURRED_GLASS}.</li>
 * </ul>
 *
 * Per-player store: a map from player UUID → Component JSON string the
 * player set. It is persisted to disk, used for the server-side display
 * name and tab-list name, and replicated to every online client via
 * {@link CustomIdPacket}.
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public final class PlayerCardManager {

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_BLURRED_GLASS = 1;

    private static final int MAX_CUSTOM_ID_LENGTH = 32;

    /** Upper bound on the stored JSON: room for every visible character to carry its own style. */
    private static final int MAX_CUSTOM_ID_JSON_LENGTH = MAX_CUSTOM_ID_LENGTH * 64;

    /** Pretty-print Gson so the on-disk JSON file is human-greppable. */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // ---- global state (enabled + style mirrored to clients via PlayerCardStatePacket) ----
    private static volatile boolean enabled = true;
    private static volatile boolean pingDisplay = false;
    private static volatile int style = STYLE_DEFAULT;

    // ---- per-player custom-id store (server-side ground truth) ----
    private static final Map<UUID, String> customIds = new ConcurrentHashMap<>();

    static {
        // Pull any saved custom IDs from disk on first class-load.
        loadCustomIds();
    }

    private PlayerCardManager() {}

    // ===================== global master state =====================

    public static boolean isEnabled() { return enabled; }

    /** Whether player ping is shown in tab list. */
    public static boolean isPingDisplay() { return pingDisplay; }

    /** Currently active style ID. */
    public static int getStyle() { return style; }

    /**
     * Whether the card is active: it is enabled and a server is present.
     */
    public static boolean isEffective(MinecraftServer server) {
        return enabled && server != null;
    }

    public static void setEnabled(boolean value, MinecraftServer server) {
        enabled = value;
        if (server == null) return;
        applyEffectiveState(server);
    }

    /** Toggle ping display in tab list (does not affect global enabled state). */
    public static void setPingDisplay(boolean value, MinecraftServer server) {
        pingDisplay = value;
        refreshTabNames(server);
    }

    public static void setStyle(int value, MinecraftServer server) {
        style = value;
        applyEffectiveState(server);
    }

    // ===================== per-player custom id =====================

    /** Raw stored JSON, or an empty string if none is stored. */
    public static String getCustomId(UUID uuid) {
        return customIds.getOrDefault(uuid, "");
    }

    /** Whether the player has a stored custom-id entry. */
    public static boolean hasCustomId(UUID uuid) {
        return customIds.containsKey(uuid);
    }

    /**
     * Store the requested custom-id. Validates length AFTER stripping
     * `§` formatting codes so a player can use color escapes without
     * counting them toward the 32-char limit. Empty string CLEARS the
     * entry (vanilla name returns).
     *
     * @return {@code null} on success, or a human-readable error string
     *         describing why the request was rejected.
     */
    public static String setCustomId(ServerPlayer player, String json) {
        // A null request is treated like an empty one, so it reaches validation as "" and clears
        // the entry rather than failing.
        String trimmed = json == null ? "" : json.trim();
        // New names only: stored names keep loading through validateCustomId alone.
        if (trimmed.length() > MAX_CUSTOM_ID_JSON_LENGTH) return "自定义 ID 数据过长";
        String validationError = validateCustomId(trimmed);
        if (validationError != null) return validationError;
        if (!trimmed.isEmpty() && hasInteractiveEvent(JsonParser.parseString(trimmed))) {
            return "自定义 ID 不能包含点击或悬停事件";
        }

        // Validation lets the empty string through on purpose; this branch is the only path that
        // removes a stored entry.
        if (trimmed.isEmpty()) {
            customIds.remove(player.m_20148_());
        } else {
            customIds.put(player.m_20148_(), trimmed);
        }
        // Re-run the display-name computation (onNameFormat supplies the
        // custom component) and push the result to the tab list.
        player.refreshDisplayName();
        // The display name must be recomputed before this packet is built, since the packet reads
        // the player's current display name.
        broadcastDisplayNameUpdate(player.m_20194_(), player);
        // Saving happens on every change and rewrites the whole file; a failed write is swallowed,
        // so memory and disk can drift until the next successful save.
        saveCustomIds();
        // Push the new custom-id string out to every connected client.
        // The packet carries the RAW JSON — empty string clears.
        broadcastCustomId(player.m_20194_(), player.m_20148_(), trimmed);
        // Rebuild every player's tab-list name.
        refreshTabNames(player.m_20194_());
        // Null means success; any non-null value is the error text to show the player.
        return null;
    }

    /**
     * Re-apply the stored custom-id (if any) to the player's display
     * name and push it to the tab list, e.g. on player join.
     */
    public static void applyCustomIdToDisplayName(ServerPlayer player) {
        String json = customIds.get(player.m_20148_());
        // Players without an entry need no refresh because the vanilla name already applies.
        if (json == null || json.isEmpty()) return;
        player.refreshDisplayName();
        broadcastDisplayNameUpdate(player.m_20194_(), player);
    }

    /**
     * Broadcast a fresh {@code ClientboundPlayerInfoUpdatePacket} with
     * the {@code UPDATE_DISPLAY_NAME} action for the given player to
     * every connected client.
     *
     * <p>Any {@code Throwable} from building or sending the packet is
     * swallowed so a tab-list refresh problem does not propagate.</p>
     */
    public static void broadcastDisplayNameUpdate(net.minecraft.server.MinecraftServer server, ServerPlayer player) {
        if (server == null || player == null) return;
        try {
            net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket packet =
                    new net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket(
                            net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME,
                            player);
            server.m_6846_().m_11268_(packet);
        } catch (Throwable ignored) {
            // swallow — failure here just falls back to vanilla name.
        }
    }

    /**
     * Forge event handler for the player's display-name computation.
     * Replaces the display name with the parsed custom-id when one is
     * set; otherwise the default is left alone.
     */
    @SubscribeEvent
    public static void onNameFormat(PlayerEvent.NameFormat event) {
        // Client-side players are ignored because the custom-ID store lives only on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Component customId = buildCustomIdComponent(player);
        if (customId != null) event.setDisplayname(customId);
    }

    /** Forge event handler for the tab-list name: {@link #buildTabListName}, or vanilla when null. */
    @SubscribeEvent
    public static void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        event.setDisplayName(buildTabListName(player));
    }

    /** A joining player gets the card state, its own custom-ID and every other stored one. */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        syncTo(player);
        applyCustomIdToDisplayName(player);
        syncCustomIdTo(player);
        for (var entry : customIds.entrySet()) {
            if (entry.getKey().equals(player.m_20148_())) continue;
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new CustomIdPacket(entry.getKey(), entry.getValue()));
        }
    }

    /** Once a second: live ping and health to every client, and fresh tab names in ping mode. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null || server.m_129921_() % 20 != 0) return;
        PlayerStatusPacket.broadcast(server);
        if (pingDisplay) refreshTabNames(server);
    }

    /**
     * Strict validation. Rules in force:
     * <ul>
     *   <li>Empty / null is allowed (means "clear").</li>
     *   <li>Must parse as a valid Component JSON.</li>
     *   <li>After stripping `§<code>` formatting, text length must be 1..32.</li>
     *   <li>No control characters other than newline and tab.</li>
     *   <li>Does not look like a UUID (exactly 32 hex digits once non-hex characters are removed).</li>
     * </ul>
     *
     * @return {@code null} on success, or a Chinese error string for the client.
     */
    public static String validateCustomId(String json) {
        if (json == null || json.isEmpty()) return null;

        // Step 1: must be valid Component JSON.
        Component parsed;
        try {
            // Parsing here is the same call that renders the name later, so anything stored has
            // already been shown to parse.
            parsed = Component.Serializer.m_130701_(json);
        } catch (Exception e) {
            return "JSON 格式错误：" + e.getMessage();
        }
        if (parsed == null) return "JSON 无法解析为有效的显示名称";

        // Step 2: extract raw text.
        String raw = parsed.getString();
        // An empty raw text is rejected here; the empty JSON string itself was already accepted
        // above as a clear request.
        if (raw.length() == 0) return "自定义 ID 不能为空";

        // Step 3: strip § formatting and check length.
        String stripped = stripFormatting(raw);
        // A text made only of codes, for example "§a§l", strips to nothing and is rejected as
        // empty.
        if (stripped.length() == 0) return "自定义 ID 不能为空（去除格式后）";
        // Length is counted after stripping, so "§aHello" counts as 5, not 7.
        if (stripped.length() > MAX_CUSTOM_ID_LENGTH) {
            return "自定义 ID 长度不能超过 " + MAX_CUSTOM_ID_LENGTH + " 字符（当前 " + stripped.length() + "）";
        }

        // Step 4: control-character sanity check (raw text).
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c < 0x20 && c != '\n' && c != '\t') return "自定义 ID 不能包含控制字符";
        }

        // Step 5: reject if the stripped text looks like a UUID.
        if (looksLikeUuid(stripped)) return "自定义 ID 不能使用类似 UUID 的格式";

        return null;
    }

    private static boolean hasInteractiveEvent(JsonElement el) {
        if (el == null) return false;
        if (el.isJsonArray()) {
            for (JsonElement e : el.getAsJsonArray()) {
                if (hasInteractiveEvent(e)) return true;
            }
        } else if (el.isJsonObject()) {
            JsonObject o = el.getAsJsonObject();
            if (o.has("clickEvent") || o.has("hoverEvent")) return true;
            for (var e : o.entrySet()) {
                if (hasInteractiveEvent(e.getValue())) return true;
            }
        }
        return false;
    }

    private static String stripFormatting(String text) {
        if (text == null) return "";
        StringBuilder out = new StringBuilder(text.length());
        boolean skipNext = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A § drops itself and the one character after it; a trailing § with nothing after it
            // is just dropped.
            if (c == '\u00A7') { skipNext = true; continue; }
            if (skipNext) { skipNext = false; continue; }
            out.append(c);
        }
        return out.toString();
    }

    private static boolean looksLikeUuid(String text) {
        if (text == null) return false;
        // Separators and any other non-hex characters are ignored, so dashed and undashed UUID
        // forms both reach 32.
        String hexOnly = text.replaceAll("[^0-9a-fA-F]", "");
        // Exactly 32 only; text with 33 or more hex digits is not treated as a UUID.
        return hexOnly.length() == 32;
    }

    // ===================== Custom-ID broadcast / sync =====================

    /**
     * Push the "player X has custom-ID Y" update out to every connected
     * client. Empty string == player removed (or never set) custom-ID.
     */
    public static void broadcastCustomId(MinecraftServer server, UUID playerId, String json) {
        if (server == null) return;
        CustomIdPacket pkt = new CustomIdPacket(playerId, json);
        PlayerList playerList = server.m_6846_();
        // Each online player gets the packet individually, including the player whose ID changed.
        for (ServerPlayer target : playerList.m_11314_()) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), pkt);
        }
    }

    /** Send the player's own custom-ID (empty if none) to that player's client. */
    public static void syncCustomIdTo(ServerPlayer target) {
        String json = customIds.getOrDefault(target.m_20148_(), "");
        CustomIdPacket pkt = new CustomIdPacket(target.m_20148_(), json);
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), pkt);
    }

    /** Broadcast an empty custom-ID for the given player to all clients. */
    public static void broadcastClearCustomId(MinecraftServer server, UUID playerId) {
        if (server == null) return;
        broadcastCustomId(server, playerId, "");
    }

    // ===================== Name rendering =====================

    /**
     * Build the {@link Component} for the player's custom-id.
     * <p>
     * Returns {@code null} when no custom-id is set or it fails to parse —
     * the caller falls back to the vanilla name.</p>
     */
    public static Component buildCustomIdComponent(ServerPlayer player) {
        String raw = customIds.get(player.m_20148_());
        if (raw == null || raw.isEmpty()) return null;
        // Returns null on a parse failure, so a stored entry that no longer parses falls back to
        // the vanilla name.
        return parseCustomIdJson(raw);
    }

    /**
     * Parse a custom-id JSON string into a {@link Component}. Returns
     * {@code null} for empty input or on parse failure.
     */
    public static Component parseCustomIdJson(String raw) {
        if (raw == null || raw.isEmpty()) return null;
        try {
            return Component.Serializer.m_130701_(raw);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Build the tab-list name for a player. Returns the player's custom-ID
     * component (with ping suffix if ping display is on). Without a
     * custom-ID, returns the display name with a ping suffix if ping
     * display is on, or {@code null} otherwise (vanilla default is used).
     */
    public static Component buildTabListName(ServerPlayer player) {
        Component base = buildCustomIdComponent(player);
        if (base != null) {
            // Ping is read even when ping display is off; it is only used on the branch below.
            long ping = PingManager.getPing(player.m_20148_());
            if (pingDisplay) {
                // The component is copied before the suffix is appended, so the parsed custom-ID
                // itself is not changed.
                return base.m_6881_().m_7220_(Component.m_237113_(" \u00A77[" + ping + "ms]"));
            }
            return base;
        }
        // No custom-ID: if ping is off, return null (use vanilla).
        // If ping is on, append ping to the vanilla display name.
        if (!pingDisplay) return null;
        long ping = PingManager.getPing(player.m_20148_());
        // Without a custom-ID, the suffix is added to a copy of the current display name.
        return player.m_5446_().m_6881_().m_7220_(Component.m_237113_(" \u00A77[" + ping + "ms]"));
    }

    /**
     * Refresh every online player's tab-list name.
     */
    public static void refreshTabNames(MinecraftServer server) {
        if (server == null) return;
        var playerList = server.m_6846_();
        for (ServerPlayer target : playerList.m_11314_()) {
            target.refreshTabListName();
        }
    }

    // ===================== state sync =====================

    /** Broadcast the *effective* state to every connected player. */
    public static void applyEffectiveState(MinecraftServer server) {
        if (server == null) return;
        // Clients receive the effective value, so when there is no server they are told the card
        // is off even if enabled is true.
        PlayerCardStatePacket pkt = new PlayerCardStatePacket(isEffective(server), style);
        PlayerList playerList = server.m_6846_();
        for (ServerPlayer target : playerList.m_11314_()) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), pkt);
        }
    }

    /** Send current effective state to a freshly-joined player. */
    public static void syncTo(ServerPlayer target) {
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> target),
                new PlayerCardStatePacket(isEffective(target.f_8924_), style));
    }

    // ===================== disk persistence =====================

    private static Path customIdPath() {
        return FMLPaths.GAMEDIR.get().resolve("bravirix").resolve("custom_ids.json");
    }

    private static void loadCustomIds() {
        Path path = customIdPath();
        // A missing file means no saved IDs; it is not an error.
        if (!Files.exists(path)) return;
        try {
            String raw = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
            // A file that is unreadable or not a JSON object is skipped as a whole, and the store
            // starts empty.
            JsonObject obj = JsonParser.parseString(raw).getAsJsonObject();
            for (String uuidStr : obj.keySet()) {
                // Each entry is guarded on its own, so one bad UUID key or non-string value skips
                // only that entry.
                try {
                    UUID id = UUID.fromString(uuidStr);
                    String json = obj.get(uuidStr).getAsString();
                    // Re-run validateCustomId() so invalid entries in the
                    // file are skipped silently.
                    if (validateCustomId(json) == null) {
                        customIds.put(id, json);
                    }
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
    }

    private static void saveCustomIds() {
        Path path = customIdPath();
        try {
            // The folder is created first, so the first save works on a fresh game directory.
            Files.createDirectories(path.getParent());
            JsonObject obj = new JsonObject();
            for (var entry : customIds.entrySet()) {
                obj.addProperty(entry.getKey().toString(), entry.getValue());
            }
            Files.write(path, GSON.toJson(obj).getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {}
    }

    /**
     * Read-only snapshot of the current custom-id store, keyed by player
     * UUID.
     */
    public static Map<UUID, String> getCustomIdSnapshot() {
        // Copied first, so later changes to the store are not seen through the returned map.
        return Collections.unmodifiableMap(new HashMap<>(customIds));
    }
}
