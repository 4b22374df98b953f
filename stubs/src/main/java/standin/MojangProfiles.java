// Stand-in for Mojang's profile service (api.mojang.com name lookup, sessionserver profiles) and texture host, on this machine.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP server on 127.0.0.1 answering, from the profiles and textures it is given:
 * <ul>
 * <li>{@code GET /users/profiles/minecraft/<name>}: {@code {"id":"<uuid, no dashes>","name":"<name>"}}, or 404
 * (the name is matched ignoring case, as Mojang does);</li>
 * <li>{@code GET /session/minecraft/profile/<uuid>}: {@code {"id","name","properties":[{"name":"textures","value":
 * base64 JSON}]}}, the textures JSON holding {@code textures.SKIN.url} and, for slim arms,
 * {@code textures.SKIN.metadata.model = "slim"}; 204 for an unknown id;</li>
 * <li>{@code GET /texture/<hash>}: the PNG bytes given for that hash (image/png), or 404.</li>
 * </ul>
 * One base URL serves both lookups: point the mod's {@code bravirix.mojang.api} and {@code bravirix.mojang.session}
 * system properties at {@link #baseUrl()}.
 */
public final class MojangProfiles implements AutoCloseable {
    private record Profile(UUID id, String name, String skinUrl, String model) {
    }

    private final HttpServer server;
    private final Map<String, Profile> byName = new ConcurrentHashMap<>();
    private final Map<UUID, Profile> byId = new ConcurrentHashMap<>();
    private final Map<String, byte[]> textures = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();

    private MojangProfiles(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static MojangProfiles start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        MojangProfiles profiles = new MojangProfiles(http);
        http.createContext("/", profiles::handle);
        http.start();
        return profiles;
    }

    /** http://127.0.0.1:port, with no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a profile; a null skinUrl gives a profile without a SKIN texture; model "slim" or anything else (classic). */
    public void add(String name, UUID id, String skinUrl, String model) {
        Profile p = new Profile(id, name, skinUrl, model);
        byName.put(name.toLowerCase(Locale.ROOT), p);
        byId.put(id, p);
    }

    /** Serves png at /texture/hash and returns its full URL. */
    public String addTexture(String hash, byte[] png) {
        textures.put(hash, png);
        return baseUrl() + "/texture/" + hash;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(path);
        }
        try (exchange) {
            if (path.startsWith("/users/profiles/minecraft/")) {
                Profile p = byName.get(path.substring("/users/profiles/minecraft/".length()).toLowerCase(Locale.ROOT));
                if (p == null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("path", path);
                    error.addProperty("errorMessage", "Couldn't find any profile with name " + path.substring(path.lastIndexOf('/') + 1));
                    send(exchange, 404, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject body = new JsonObject();
                body.addProperty("id", undashed(p.id));
                body.addProperty("name", p.name);
                send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/session/minecraft/profile/")) {
                Profile p = byId.get(parseId(path.substring("/session/minecraft/profile/".length())));
                if (p == null) {
                    send(exchange, 204, null, null);
                    return;
                }
                send(exchange, 200, "application/json", profileJson(p).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/texture/")) {
                byte[] png = textures.get(path.substring("/texture/".length()));
                if (png == null) send(exchange, 404, null, null);
                else send(exchange, 200, "image/png", png);
            } else {
                send(exchange, 404, null, null);
            }
        }
    }

    private static JsonObject profileJson(Profile p) {
        JsonObject tex = new JsonObject();
        if (p.skinUrl != null) {
            JsonObject skin = new JsonObject();
            skin.addProperty("url", p.skinUrl);
            if ("slim".equals(p.model)) {
                JsonObject metadata = new JsonObject();
                metadata.addProperty("model", "slim");
                skin.add("metadata", metadata);
            }
            tex.add("SKIN", skin);
        }
        JsonObject value = new JsonObject();
        value.addProperty("timestamp", System.currentTimeMillis());
        value.addProperty("profileId", undashed(p.id));
        value.addProperty("profileName", p.name);
        value.add("textures", tex);
        JsonObject property = new JsonObject();
        property.addProperty("name", "textures");
        property.addProperty("value", Base64.getEncoder().encodeToString(value.toString().getBytes(StandardCharsets.UTF_8)));
        JsonArray properties = new JsonArray();
        properties.add(property);
        JsonObject body = new JsonObject();
        body.addProperty("id", undashed(p.id));
        body.addProperty("name", p.name);
        body.add("properties", properties);
        body.add("profileActions", new JsonArray());
        return body;
    }

    /** A uuid with or without dashes; null when it is neither. */
    private static UUID parseId(String s) {
        try {
            if (s.length() == 32) {
                s = s.substring(0, 8) + "-" + s.substring(8, 12) + "-" + s.substring(12, 16) + "-" + s.substring(16, 20) + "-" + s.substring(20);
            }
            return UUID.fromString(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String undashed(UUID id) {
        return id.toString().replace("-", "");
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null || code == 204) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
