/*
 * Translates chat text with HTTP GET requests to a JSON endpoint, away from the game thread.
 * Callers map the game language with targetFromGameLanguage and guess the source with guessSource,
 * then call translateAsync. translateAsync trims and caps the text and runs translate on a shared
 * pool of daemon threads. translate builds the query URL, requires status 200, reads the body, and
 * extracts responseData.translatedText. Exceptions, empty input and empty results all end in
 * onError with a short reason rather than reaching the caller.
 */
package com.bravirix.transland;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

// 聊天翻译服务：纯 Java HttpURLConnection → MyMemory API，不引入任何新依赖。
// 所有网络请求都在独立的 daemon 线程池上跑，不占用游戏主线程：
// 网络卡死、证书问题、API 挂了，最多让某条消息的翻译结果缺失，不会拖住 tick 或渲染。
public final class TranslandService {

    // MyMemory 翻译接口
    private static final String ENDPOINT = "https://api.mymemory.translated.net/get";
    // 可用此系统属性把翻译接口改指向别处
    private static final String ENDPOINT_PROPERTY = "bravirix.transland.endpoint";
    /**
     * A stalled request can hold a worker for up to 8 s while connecting, plus 8 s for each read
     * that waits without data.
     */
    private static final int CONNECT_TIMEOUT_MS = 8000;
    private static final int READ_TIMEOUT_MS = 8000;
    // 发送文本的最大长度；超出部分截断
    private static final int MAX_TEXT_LEN = 500;

    // Minecraft 内部语言代码 → MyMemory API 语言代码（部分代码不同）
    private static final Map<String, String> GAME_LANG_TO_TARGET = new HashMap<>();
    static {
        GAME_LANG_TO_TARGET.put("zh_cn", "zh-CN");
        GAME_LANG_TO_TARGET.put("zh_tw", "zh-TW");
        GAME_LANG_TO_TARGET.put("zh_hk", "zh-TW");
        GAME_LANG_TO_TARGET.put("en_us", "en");
        GAME_LANG_TO_TARGET.put("en_gb", "en-GB");
        GAME_LANG_TO_TARGET.put("ja_jp", "ja");
        GAME_LANG_TO_TARGET.put("ko_kr", "ko");
        GAME_LANG_TO_TARGET.put("fr_fr", "fr");
        GAME_LANG_TO_TARGET.put("de_de", "de");
        GAME_LANG_TO_TARGET.put("es_es", "es");
        GAME_LANG_TO_TARGET.put("es_mx", "es-MX");
        GAME_LANG_TO_TARGET.put("it_it", "it");
        GAME_LANG_TO_TARGET.put("pt_br", "pt-BR");
        GAME_LANG_TO_TARGET.put("pt_pt", "pt-PT");
        GAME_LANG_TO_TARGET.put("ru_ru", "ru");
        GAME_LANG_TO_TARGET.put("pl_pl", "pl");
        GAME_LANG_TO_TARGET.put("nl_nl", "nl");
        GAME_LANG_TO_TARGET.put("sv_se", "sv");
        GAME_LANG_TO_TARGET.put("tr_tr", "tr");
        GAME_LANG_TO_TARGET.put("uk_ua", "uk");
        GAME_LANG_TO_TARGET.put("ar_sa", "ar");
        GAME_LANG_TO_TARGET.put("hi_in", "hi");
        GAME_LANG_TO_TARGET.put("th_th", "th");
        GAME_LANG_TO_TARGET.put("vi_vn", "vi");
        GAME_LANG_TO_TARGET.put("id_id", "id");
        GAME_LANG_TO_TARGET.put("cs_cz", "cs");
        GAME_LANG_TO_TARGET.put("da_dk", "da");
        GAME_LANG_TO_TARGET.put("el_gr", "el");
        GAME_LANG_TO_TARGET.put("fi_fi", "fi");
        GAME_LANG_TO_TARGET.put("hu_hu", "hu");
        GAME_LANG_TO_TARGET.put("ro_ro", "ro");
        GAME_LANG_TO_TARGET.put("bg_bg", "bg");
        GAME_LANG_TO_TARGET.put("hr_hr", "hr");
        GAME_LANG_TO_TARGET.put("sk_sk", "sk");
        GAME_LANG_TO_TARGET.put("sr_sp", "sr");
        GAME_LANG_TO_TARGET.put("he_il", "he");
    }

    // 后台 daemon 线程池：复用线程、与游戏主线程无关
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Transland-Translate");
        t.setDaemon(true);
        return t;
    });

    private TranslandService() {}

    public static String targetFromGameLanguage(String gameLang) {
        if (gameLang == null) return "zh-CN";
        String t = GAME_LANG_TO_TARGET.get(gameLang.toLowerCase(Locale.ROOT));
        return t != null ? t : "zh-CN";
    }

    /**
     * 异步翻译：在独立线程执行网络请求，不阻塞调用方。
     *
     * @param text       待翻译原文
     * @param sourceLang 源语言代码（MyMemory 格式，如 "en"、"zh-CN"）
     * @param targetLang 目标语言代码
     * @param onResult   翻译成功回调（运行在后台线程，调用方自行切回主线程）
     * @param onError    失败回调（空消息时在调用线程执行，否则运行在后台线程）
     */
    public static void translateAsync(String text, String sourceLang, String targetLang,
                                      Consumer<String> onResult, Consumer<String> onError) {
        // Empty or whitespace-only input fails synchronously on the caller's thread, before
        // anything is queued.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            onError.accept("空消息");
            return;
        }
        // For example, 620 characters after trimming are cut to the first 500.
        final String payload = trimmed.length() > MAX_TEXT_LEN
                ? trimmed.substring(0, MAX_TEXT_LEN) : trimmed;
        EXECUTOR.execute(() -> {
            try {
                String result = translate(payload, sourceLang, targetLang);
                // A null or empty extraction is reported as an error, not passed as a result.
                if (result != null && !result.isEmpty()) {
                    onResult.accept(result);
                } else {
                    onError.accept("翻译结果为空");
                }
            } catch (Exception e) {
                // Falls back to the exception's simple class name when it has no message.
                onError.accept(e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage());
            }
        });
    }

    private static String translate(String text, String sourceLang, String targetLang) throws IOException {
        // Each part is encoded separately and the pair is joined with %7C, the encoded '|'. The
        // base URL comes from the system property when it is set.
        String q = URLEncoder.encode(text, StandardCharsets.UTF_8);
        String src = URLEncoder.encode(sourceLang, StandardCharsets.UTF_8);
        String tgt = URLEncoder.encode(targetLang, StandardCharsets.UTF_8);
        String url = System.getProperty(ENDPOINT_PROPERTY, ENDPOINT) + "?q=" + q + "&langpair=" + src + "%7C" + tgt;

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        try {
            // Non-200 statuses become an IOException, which translateAsync passes to onError.
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IOException("HTTP " + code);
            }
            String body;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) sb.append(line);
                body = sb.toString();
            }
            return extractTranslatedText(body);
        } finally {
            // Runs after both success and failure.
            conn.disconnect();
        }
    }

    /**
     * Any parse failure, including a missing responseData object, yields null, which
     * translateAsync reports as an empty result.
     */
    private static String extractTranslatedText(String json) {
        try {
            JsonElement root = JsonParser.parseString(json);
            JsonElement translated = root.getAsJsonObject()
                    .getAsJsonObject("responseData")
                    .get("translatedText");
            if (translated == null || translated.isJsonNull()) return null;
            return translated.getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 粗略猜测文本语言，返回 MyMemory 格式的源语言代码。
     * 依据 Unicode 码位范围统计各文字系统的字符数，再按固定顺序判定语言，
     * 避免引入 ICU 等厚重依赖。
     */
    public static String guessSource(String text) {
        if (text == null) return "en";
        int cjk = 0, kana = 0, hangul = 0, latin = 0, cyrillic = 0, arabic = 0;
        for (int i = 0; i < text.length(); i++) {
            int cp = text.codePointAt(i);
            // codePointAt has already combined the surrogate pair, so this extra increment skips
            // its low half.
            if (cp > 0xFFFF) i++; // 代理对：高代理项 + 低代理项 = 一个补充字符
            // CJK unified ideographs, extension A, and compatibility ideographs.
            if ((cp >= 0x4E00 && cp <= 0x9FFF) || (cp >= 0x3400 && cp <= 0x4DBF)
                    || (cp >= 0xF900 && cp <= 0xFAFF)) {
                cjk++;
            } else if ((cp >= 0x3040 && cp <= 0x30FF) || (cp >= 0x31F0 && cp <= 0x31FF)) {
                kana++;
            } else if (cp >= 0xAC00 && cp <= 0xD7AF) {
                hangul++;
            } else if ((cp >= 0x41 && cp <= 0x5A) || (cp >= 0x61 && cp <= 0x7A)
                    || (cp >= 0xC0 && cp <= 0x24F)) {
                latin++;
            } else if (cp >= 0x0400 && cp <= 0x04FF) {
                cyrillic++;
            } else if (cp >= 0x0600 && cp <= 0x06FF) {
                arabic++;
            }
        }
        // 假名不少于汉字数一半时判为日文（日文混汉字时优先判日文）
        if (kana > 0 && kana >= cjk / 2) return "ja";
        if (cjk > 0) return "zh-CN";
        if (hangul > 0) return "ko";
        // Cyrillic or Arabic must outnumber Latin letters; for example, "привет ok" counts 6
        // against 2 and gives "ru".
        if (cyrillic > 0 && cyrillic > latin) return "ru";
        if (arabic > 0 && arabic > latin) return "ar";
        // Everything else becomes "en", including text with no counted letters such as digits or
        // emoji.
        return "en";
    }
}
