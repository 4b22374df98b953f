package com.bravirix.skin;

import com.bravirix.network.NetworkHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * 服务端皮肤服务：把皮肤来源（预设来源、正版 ID、http(s) URL 或 reset）解析为皮肤 URL，
 * 在内存中保存每个玩家的皮肤，并同步给所有客户端。
 *
 * <p>正版 ID 通过 Mojang 的档案接口查询（后台线程）：名称 → UUID，UUID → 档案中的 textures 属性。
 * 两个接口的地址可用系统属性 {@code bravirix.mojang.api} 与 {@code bravirix.mojang.session}
 * 改指向别处，默认是 Mojang 的正式地址。</p>
 */
public final class SkinService {

    private static final String API_PROPERTY = "bravirix.mojang.api";
    private static final String SESSION_PROPERTY = "bravirix.mojang.session";
    private static final String DEFAULT_API = "https://api.mojang.com";
    private static final String DEFAULT_SESSION = "https://sessionserver.mojang.com";
    /** Connect and read timeouts, as for the client's skin download. */
    private static final int TIMEOUT_MS = 10000;
    /** 正版 ID：1-16 个字母、数字或下划线。 */
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_]{1,16}");

    /** 一个玩家的 URL 皮肤。 */
    private record Skin(String url, String model) {}

    /** UUID -> URL 皮肤；上传的皮肤在 {@link SkinUploadStore}，两者同一时间最多存在一个。 */
    private static final Map<UUID, Skin> SKINS = new ConcurrentHashMap<>();

    // 正版查询在后台 daemon 线程上跑，结果回到服务端主线程应用
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "PlanningMod-Skin");
        t.setDaemon(true);
        return t;
    });

    private SkinService() {}

    /** 玩家当前的 URL 皮肤，没有时返回空串。 */
    public static String getUrl(ServerPlayer player) {
        Skin skin = SKINS.get(player.m_20148_());
        return skin == null ? "" : skin.url;
    }

    /** 把该玩家的 URL 皮肤（没有时为空串，即清除）广播给所有在线玩家。 */
    public static void broadcast(ServerPlayer player) {
        broadcast(player.f_8924_, player.m_20148_());
    }

    /** 把该玩家上传的皮肤数据广播给所有在线玩家。 */
    public static void broadcastUpload(ServerPlayer player) {
        SkinUploadStore.Upload upload = SkinUploadStore.get(player.m_20148_());
        if (upload == null) return;
        NetworkHandler.broadcast(player.f_8924_,
                new SkinDataPacket(player.m_20148_(), upload.model(), upload.png()));
    }

    /** 把其他在线玩家已有的皮肤发给刚加入的玩家（自己的皮肤由登录流程广播）。 */
    public static void syncAllTo(ServerPlayer player) {
        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            UUID id = other.m_20148_();
            if (id.equals(player.m_20148_())) continue;
            SkinUploadStore.Upload upload = SkinUploadStore.get(id);
            if (upload != null) {
                NetworkHandler.sendTo(player, new SkinDataPacket(id, upload.model(), upload.png()));
                continue;
            }
            Skin skin = SKINS.get(id);
            if (skin != null) {
                NetworkHandler.sendTo(player, new SkinPacket(id, skin.url, skin.model));
            }
        }
    }

    /**
     * 玩家没有自选皮肤时，按其名称查询正版皮肤，查到则应用并广播。
     * The lookup runs in the background; a skin the player picks meanwhile wins.
     */
    public static void autoResolvePremium(ServerPlayer player) {
        UUID id = player.m_20148_();
        if (hasSkin(id)) return;
        String name = player.m_36316_().getName();
        MinecraftServer server = player.f_8924_;
        EXECUTOR.execute(() -> {
            try {
                Skin skin = lookup(name);
                if (skin == null) return;
                server.execute(() -> {
                    if (hasSkin(id)) return;
                    SKINS.put(id, skin);
                    broadcast(server, id);
                });
            } catch (Exception e) {
                System.out.println("[Skin] 正版皮肤查询失败：" + name + " -> " + e);
            }
        });
    }

    /** 应用面板发来的皮肤来源。 */
    public static void apply(ServerPlayer player, String source, String model) {
        String value = source == null ? "" : source.trim();
        String skinModel = normalizeModel(model);
        if (value.isEmpty()) {
            player.m_213846_(Component.m_237113_("§c请输入正版 ID 或皮肤 URL"));
            return;
        }
        if ("reset".equalsIgnoreCase(value)) {
            reset(player);
            player.m_213846_(Component.m_237113_("§a已恢复原本皮肤"));
            return;
        }
        MinecraftServer server = player.f_8924_;
        UUID id = player.m_20148_();
        if (isHttpUrl(value)) {
            setUrl(server, id, new Skin(value, skinModel));
            player.m_213846_(Component.m_237113_("§a皮肤已应用"));
            return;
        }
        if (!NAME.matcher(value).matches()) {
            player.m_213846_(Component.m_237113_("§c无法识别的皮肤来源：" + value + "（请输入正版 ID 或 http(s) 皮肤 URL）"));
            return;
        }
        EXECUTOR.execute(() -> {
            String reply;
            Skin found = null;
            try {
                Skin skin = lookup(value);
                if (skin == null) {
                    reply = "§c未找到正版玩家 " + value + " 的皮肤";
                } else {
                    // The panel's model choice is kept over the profile's own model.
                    found = new Skin(skin.url, skinModel);
                    reply = "§a已应用正版玩家 " + value + " 的皮肤";
                }
            } catch (Exception e) {
                reply = "§c查询正版皮肤失败：" + (e.getMessage() == null ? e.toString() : e.getMessage());
            }
            final Skin result = found;
            final String message = reply;
            server.execute(() -> {
                if (result != null) setUrl(server, id, result);
                ServerPlayer target = server.m_6846_().m_11259_(id);
                if (target != null) target.m_213846_(Component.m_237113_(message));
            });
        });
    }

    /** 保存上传的皮肤（替换 URL 皮肤）并广播。 */
    public static void applyUpload(ServerPlayer player, String model, byte[] png) {
        if (png == null || png.length == 0) {
            player.m_213846_(Component.m_237113_("§c文件为空"));
            return;
        }
        SKINS.remove(player.m_20148_());
        SkinUploadStore.put(player.m_20148_(), normalizeModel(model), png);
        broadcastUpload(player);
        player.m_213846_(Component.m_237113_("§a皮肤已应用"));
    }

    /** 清除玩家的自选皮肤（URL 与上传），通知所有客户端，再查询其正版皮肤。 */
    public static void reset(ServerPlayer player) {
        SKINS.remove(player.m_20148_());
        SkinUploadStore.remove(player.m_20148_());
        broadcast(player);
        autoResolvePremium(player);
    }

    private static boolean hasSkin(UUID id) {
        return SKINS.containsKey(id) || SkinUploadStore.has(id);
    }

    private static void setUrl(MinecraftServer server, UUID id, Skin skin) {
        SkinUploadStore.remove(id);
        SKINS.put(id, skin);
        broadcast(server, id);
    }

    private static void broadcast(MinecraftServer server, UUID id) {
        Skin skin = SKINS.get(id);
        NetworkHandler.broadcast(server, skin == null
                ? new SkinPacket(id, "", "default")
                : new SkinPacket(id, skin.url, skin.model));
    }

    private static boolean isHttpUrl(String value) {
        String lower = value.toLowerCase(Locale.ROOT);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return false;
        try {
            return new URI(value).getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static String normalizeModel(String model) {
        return "slim".equals(model) ? "slim" : "default";
    }

    /** 名称 → UUID → 档案 textures 中的皮肤；玩家不存在或没有皮肤时返回 {@code null}。 */
    private static Skin lookup(String name) throws IOException {
        JsonObject idJson = getJson(baseUrl(API_PROPERTY, DEFAULT_API) + "/users/profiles/minecraft/" + name);
        if (idJson == null || !idJson.has("id")) return null;
        JsonObject profile = getJson(baseUrl(SESSION_PROPERTY, DEFAULT_SESSION)
                + "/session/minecraft/profile/" + idJson.get("id").getAsString());
        if (profile == null || !profile.has("properties")) return null;
        for (JsonElement element : profile.getAsJsonArray("properties")) {
            JsonObject property = element.getAsJsonObject();
            if (!"textures".equals(property.get("name").getAsString())) continue;
            String decoded = new String(Base64.getDecoder().decode(property.get("value").getAsString()),
                    StandardCharsets.UTF_8);
            JsonObject textures = JsonParser.parseString(decoded).getAsJsonObject().getAsJsonObject("textures");
            if (textures == null || !textures.has("SKIN")) return null;
            JsonObject skin = textures.getAsJsonObject("SKIN");
            String model = "default";
            if (skin.has("metadata") && skin.getAsJsonObject("metadata").has("model")) {
                model = normalizeModel(skin.getAsJsonObject("metadata").get("model").getAsString());
            }
            return new Skin(skin.get("url").getAsString(), model);
        }
        return null;
    }

    private static String baseUrl(String property, String fallback) {
        String base = System.getProperty(property, fallback);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** GET 一个 JSON 对象；204 / 404（查无此人）返回 {@code null}。 */
    private static JsonObject getJson(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("User-Agent", "Example-Planning-Mod");
        try {
            int code = connection.getResponseCode();
            if (code == 204 || code == 404) return null;
            if (code != 200) throw new IOException("HTTP " + code);
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            }
        } finally {
            connection.disconnect();
        }
    }
}
