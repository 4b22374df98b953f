// Stand-in for Minecraft's net.minecraft.network.chat.Component: contents, a style and siblings; JSON through Serializer.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    /** getStyle */
    Style m_7383_();

    /** getContents */
    ComponentContents m_214077_();

    /** getSiblings */
    List<Component> m_7360_();

    /** copy: contents, style and siblings */
    default MutableComponent m_6881_() { return new MutableComponent(m_214077_(), new ArrayList<>(m_7360_()), m_7383_()); }

    @Override default <T> Optional<T> m_5651_(ContentConsumer<T> consumer) {
        Optional<T> r = m_214077_().m_213874_(consumer);
        if (r.isPresent()) return r;
        for (Component c : m_7360_()) {
            r = c.m_5651_(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override default <T> Optional<T> m_7451_(StyledContentConsumer<T> consumer, Style parent) {
        Style style = m_7383_().m_131146_(parent);
        Optional<T> r = m_214077_().m_213724_(consumer, style);
        if (r.isPresent()) return r;
        for (Component c : m_7360_()) {
            r = c.m_7451_(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    /** literal */
    static MutableComponent m_237113_(String text) { return MutableComponent.m_237204_(new LiteralContents(text)); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return MutableComponent.m_237204_(new TranslatableContents(key, null, new Object[0])); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, args));
    }

    /** empty */
    static MutableComponent m_237119_() { return MutableComponent.m_237204_(ComponentContents.f_237124_); }

    /** Minecraft's JSON form: {"text"|"translate"+"with", style keys ("color", "bold"...), "extra"}. */
    class Serializer implements JsonDeserializer<MutableComponent>, JsonSerializer<Component> {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
                .registerTypeHierarchyAdapter(Component.class, new Serializer()).create();

        /** toJson */
        public static String m_130703_(Component c) { return GSON.toJson(c); }

        /** fromJson(String): strict JSON; null for "null" or nothing; JsonParseException when malformed */
        public static MutableComponent m_130701_(String json) {
            try {
                return GSON.getAdapter(MutableComponent.class).read(new JsonReader(new StringReader(json)));
            } catch (IOException e) {
                throw new JsonParseException(e);
            }
        }

        @Override public MutableComponent deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
            if (json.isJsonPrimitive()) return m_237113_(json.getAsString());
            if (json.isJsonArray()) {
                MutableComponent out = null;
                for (JsonElement e : json.getAsJsonArray()) {
                    MutableComponent c = deserialize(e, type, ctx);
                    if (out == null) out = c; else out.m_7220_(c);
                }
                if (out == null) throw new JsonParseException("Unexpected empty array of components");
                return out;
            }
            if (!json.isJsonObject()) throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            JsonObject o = json.getAsJsonObject();
            MutableComponent out;
            if (o.has("text")) {
                String text = o.get("text").getAsString();
                out = text.isEmpty() ? m_237119_() : m_237113_(text);
            } else if (o.has("translate")) {
                String key = o.get("translate").getAsString();
                String fallback = o.has("fallback") ? o.get("fallback").getAsString() : null;
                Object[] args = new Object[0];
                if (o.has("with")) {
                    JsonArray with = o.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) args[i] = unwrapTextArgument(deserialize(with.get(i), type, ctx));
                }
                out = MutableComponent.m_237204_(new TranslatableContents(key, fallback, args));
            } else {
                // This stub reads only "text" and "translate" objects and throws
                // JsonParseException for anything else, unlike Minecraft, which also reads
                // "score", "selector", "keybind" and "nbt" components.
                throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            if (o.has("extra")) {
                JsonArray extra = o.getAsJsonArray("extra");
                if (extra.isEmpty()) throw new JsonParseException("Unexpected empty array of components");
                for (JsonElement e : extra) out.m_7220_(deserialize(e, type, ctx));
            }
            out.m_6270_(deserializeStyle(o));
            return out;
        }

        private static Object unwrapTextArgument(MutableComponent c) {
            if (c.m_7383_().m_131179_() && c.m_7360_().isEmpty()) {
                ComponentContents contents = c.m_214077_();
                if (contents instanceof LiteralContents l) return l.text();
                if (contents == ComponentContents.f_237124_) return "";
            }
            return c;
        }

        /**
         * This stub reads only the five decoration flags and "color", unlike Minecraft's style
         * deserializer, which also reads "insertion", "clickEvent", "hoverEvent" and "font". Those
         * keys are silently dropped here.
         */
        private static Style deserializeStyle(JsonObject o) {
            Style s = Style.f_131099_;
            if (o.has("bold")) s = s.m_131136_(o.get("bold").getAsBoolean());
            if (o.has("italic")) s = s.m_131155_(o.get("italic").getAsBoolean());
            if (o.has("underlined")) s = s.m_131162_(o.get("underlined").getAsBoolean());
            if (o.has("strikethrough")) s = s.m_178522_(o.get("strikethrough").getAsBoolean());
            if (o.has("obfuscated")) s = s.m_178524_(o.get("obfuscated").getAsBoolean());
            if (o.has("color")) s = s.m_131148_(TextColor.m_131268_(o.get("color").getAsString()));
            return s;
        }

        /**
         * Writing mirrors the reader's limits. Only the five flags and color are written from the
         * style, and contents other than empty, literal or translatable throw
         * IllegalArgumentException. Minecraft also writes click, hover, insertion and font style
         * data.
         */
        @Override public JsonElement serialize(Component c, Type type, JsonSerializationContext ctx) {
            JsonObject o = new JsonObject();
            Style s = c.m_7383_();
            if (!s.m_131179_()) {
                if (s.bold != null) o.addProperty("bold", s.bold);
                if (s.italic != null) o.addProperty("italic", s.italic);
                if (s.underlined != null) o.addProperty("underlined", s.underlined);
                if (s.strikethrough != null) o.addProperty("strikethrough", s.strikethrough);
                if (s.obfuscated != null) o.addProperty("obfuscated", s.obfuscated);
                if (s.color != null) o.addProperty("color", s.color.m_131274_());
            }
            if (!c.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.m_7360_()) extra.add(serialize(sib, sib.getClass(), ctx));
                o.add("extra", extra);
            }
            ComponentContents contents = c.m_214077_();
            if (contents == ComponentContents.f_237124_) o.addProperty("text", "");
            else if (contents instanceof LiteralContents l) o.addProperty("text", l.text());
            else if (contents instanceof TranslatableContents t) {
                o.addProperty("translate", t.m_237508_());
                if (t.m_264577_() != null) o.addProperty("fallback", t.m_264577_());
                if (t.m_237523_().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : t.m_237523_())
                        with.add(a instanceof Component ac ? serialize(ac, ac.getClass(), ctx) : new JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            } else throw new IllegalArgumentException("Don't know how to serialize " + contents + " as a Component");
            return o;
        }
    }
}
