// Stand-in for Minecraft's net.minecraft.locale.Language: translations read from the lang JSON files on the class
// path (assets/<namespace>/lang/<code>.json), en_us under the chosen language; a missing key gives itself back.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public class Language {
    public static final String DEFAULT = "en_us";
    private static final Pattern UNSUPPORTED_FORMAT_PATTERN = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private static volatile Language instance;
    private final String code;
    private final Map<String, String> storage;

    protected Language(String code, Map<String, String> storage) {
        this.code = code;
        this.storage = storage;
    }

    /** getInstance: en_us from the class path until another language is injected */
    public static Language m_128107_() {
        Language l = instance;
        if (l == null) {
            synchronized (Language.class) {
                if (instance == null) instance = standin$load(DEFAULT);
                l = instance;
            }
        }
        return l;
    }

    /** Host hook: the language of this code (e.g. "zh_cn"), read over en_us from every lang file on the class path. */
    public static Language standin$load(String code) {
        Map<String, String> map = new HashMap<>();
        read(DEFAULT, map);
        if (!DEFAULT.equals(code)) read(code, map);
        return new Language(code, Collections.unmodifiableMap(map));
    }

    private static void read(String code, Map<String, String> into) {
        String suffix = "/lang/" + code + ".json";
        Set<String> seen = new HashSet<>();
        for (String root : classPathRoots()) {
            if (!seen.add(root)) continue;
            File f = new File(root);
            try {
                if (f.isDirectory()) {
                    File[] namespaces = new File(f, "assets").listFiles(File::isDirectory);
                    if (namespaces == null) continue;
                    Arrays.sort(namespaces);
                    for (File ns : namespaces) {
                        File lang = new File(ns, "lang/" + code + ".json");
                        if (lang.isFile()) try (InputStream in = new java.io.FileInputStream(lang)) { parse(in, into); }
                    }
                } else if (f.isFile()) {
                    try (JarFile jar = new JarFile(f)) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            String n = e.getName();
                            if (n.startsWith("assets/") && n.endsWith(suffix) && n.indexOf('/', 7) == n.length() - suffix.length())
                                try (InputStream in = jar.getInputStream(e)) { parse(in, into); }
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("Couldn't read language files from " + root + ": " + e);
            }
        }
    }

    /** Directories and jars of the class path, and those holding an "assets" folder for the context class loader. */
    private static List<String> classPathRoots() {
        List<String> roots = new ArrayList<>(Arrays.asList(System.getProperty("java.class.path", "").split(File.pathSeparator)));
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = Language.class.getClassLoader();
            for (URL u : Collections.list(cl.getResources("assets"))) {
                String s = u.toString();
                if (s.startsWith("file:")) roots.add(new File(u.toURI()).getParent());
                else if (s.startsWith("jar:file:")) roots.add(new File(new URL(s.substring(4, s.indexOf("!/"))).toURI()).getPath());
            }
        } catch (Exception ignored) {
        }
        return roots;
    }

    private static void parse(InputStream in, Map<String, String> into) {
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            into.put(e.getKey(), UNSUPPORTED_FORMAT_PATTERN.matcher(e.getValue().getAsString()).replaceAll("%$1s"));
    }

    /** getOrDefault(key): the key itself when missing */
    public String m_6834_(String key) { return m_118919_(key, key); }

    /** getOrDefault(key, fallback) */
    public String m_118919_(String key, String fallback) { return storage.getOrDefault(key, fallback); }
}
