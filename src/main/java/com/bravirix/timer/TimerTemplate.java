package com.bravirix.timer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 自定义计时器显示文本模板的解析与渲染工具。
 * 模板是含一个 {@code "time"} 占位元素的 JSON 文本组件数组，用样式花括号写：
 * <pre>{@code [{"text":"一","color":"yellow","bold":true},{"time":""},{"text":"二","color":"gray"}]}</pre>
 * 渲染时，{@code "time"} 元素被 {@code "text":"当前时间"} 替换，
 * 以该元素的样式显示时间；其它样式元素原样渲染。
 */
public final class TimerTemplate {

    public static final String TIME_KEY = "time";

    private TimerTemplate() {}

    /** 解析模板为 JSON 数组。无效/非数组时返回 null。 */
    public static JsonArray parse(String raw) {
        // Blank input returns null without parsing, as does any JSON that is not an array, such as
        // a single object.
        if (raw == null || raw.isBlank()) return null;
        try {
            JsonElement el = JsonParser.parseString(raw);
            return (el != null && el.isJsonArray()) ? el.getAsJsonArray() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 模板中的 {@code "time"} 占位元素；无则为 null。 */
    public static JsonObject timeSlot(JsonArray template) {
        if (template == null) return null;
        // Only the first object with a "time" key counts; any later ones are left as they are.
        for (JsonElement el : template) {
            if (el.isJsonObject() && el.getAsJsonObject().has(TIME_KEY)) {
                return el.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 占位 {@code "time"} 值中的持续时间，格式为 MM:SS；无效/非数字时返回 -1
     * （支持多分钟，如 "90:00"）。
     */
    public static long durationMs(JsonObject slot) {
        JsonElement t = slot == null ? null : slot.get(TIME_KEY);
        if (t == null || !t.isJsonPrimitive()) return -1L;
        // Example: "90:00" gives 5400000 ms; "1:30:00" has three parts and yields -1. Zero, as in
        // "00:00", comes back as 0, so callers must reject it on their own.
        String[] p = t.getAsString().trim().split(":");
        if (p.length != 2) return -1L;
        try {
            long m = Long.parseLong(p[0].trim());
            long s = Long.parseLong(p[1].trim());
            if (m < 0 || s < 0) return -1L;
            return (m * 60 + s) * 1000L;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * 构建用于渲染的最终 JSON：用当前时间的显示文本替换 {@code "time"} 占位元素。
     * 无占位元素时返回 null（调用方应当作"无模板"处理）。
     *
     * @param template       模板数组（会被原地修改）
     * @param currentTimeStr 当前格式化时间（mm:ss）
     * @param redAtZero      为真且占位元素无 color 时添加红色
     */
    public static String renderTemplate(JsonArray template, String currentTimeStr, boolean redAtZero) {
        // The template is changed in place, so callers must pass a fresh copy for each render, or
        // the next call will find no "time" slot.
        JsonObject slot = timeSlot(template);
        if (slot == null) return null;
        slot.remove(TIME_KEY);
        slot.addProperty("text", currentTimeStr);
        // A colour the user set on the slot always wins over the red.
        if (redAtZero && !slot.has("color")) slot.addProperty("color", "red");
        return template.toString();
    }
}
