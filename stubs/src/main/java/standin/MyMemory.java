// Stand-in for the MyMemory translation service (api.mymemory.translated.net, its "get" endpoint), on this machine.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1: {@code GET /get?q=<text>&langpair=<src>|<tgt>} answers as MyMemory does,
 * {@code {"responseData":{"translatedText":...,"match":1},"responseStatus":200}}, the translation being the query
 * marked by its language pair: {@code "[src>tgt] text"}. Without q or langpair: status 400.
 */
public final class MyMemory {
    private static HttpServer server;

    private MyMemory() {}

    /** Starts the server (once) and returns its get endpoint, http://127.0.0.1:port/get. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/get", MyMemory::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/get";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String q = query.get("q"), langpair = query.get("langpair");
        JsonObject data = new JsonObject();
        JsonObject body = new JsonObject();
        int status = 200;
        if (q == null || langpair == null || !langpair.contains("|")) {
            status = 400;
            data.addProperty("translatedText", "NO QUERY OR LANGUAGE PAIR SPECIFIED");
        } else {
            data.addProperty("translatedText", "[" + langpair.replace('|', '>') + "] " + q);
            data.addProperty("match", 1);
        }
        body.add("responseData", data);
        body.addProperty("responseStatus", status);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
