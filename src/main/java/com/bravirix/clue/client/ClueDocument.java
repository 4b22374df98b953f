/*
 * Holds a clue being edited: canvas size, background, item name, lore, glint flag, enchantments
 * and an ordered layer list with index 0 drawn first. Undo and redo keep whole-document JSON
 * strings made by Gson. commit pushes the pre-edit baseline onto the undo stack, and undo and redo
 * move snapshots between the two stacks and copy fields back from them. Layers hold only image
 * keys into the static LOCAL_IMAGES map, never pixels. applyTemplate replaces all layers with a
 * single text layer.
 */
package com.bravirix.clue.client;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线索编辑器文档：物品形态 + 画布 + 可撤销的图层栈。
 *
 * 撤销/重做用“整文档 JSON 快照”实现，
 * 深度上限 {@link #MAX_HISTORY} 防 OOM。快照只在“连续操作的边界”提交，
 * 由编辑页负责调 {@link #commit()} / {@link #beginHistory()}。
 */
public final class ClueDocument {
    /** 撤销深度上限。 */
    public static final int MAX_HISTORY = 80;

    /**
     * Canvas units that layer coordinates, image centring and template fractions are all measured
     * against.
     */
    public int canvasW = 512;
    public int canvasH = 512;

    /** 背景模式："color" | "base"，其他值为透明。 */
    public String bgMode = "color";
    public String bgColor = "#14100c";
    /** bgMode=base 时指向 LOCAL_IMAGES 的键。 */
    public String baseKey = "";

    /** 物品名、Lore、附魔光、附魔列表。 */
    public String itemName = "§e线索 · 未命名";
    public List<String> lore = new ArrayList<>(List.of("§7右键查看这张线索"));
    public boolean glint = true;
    public List<String> enchants = new ArrayList<>(List.of("经验修补"));

    public List<Layer> layers = new ArrayList<>();

    // ── 编辑器本地图片 ───────────────────────────────────────────────
    /** 编辑器本地缓存的图片，按键查找。 */
    public static final Map<String, BufferedImage> LOCAL_IMAGES = new HashMap<>();

    // ── 图层（自下而上） ─────────────────────────────────────────────
    /** 单个图层。{@link #type} = "text" | "image"。 */
    public static final class Layer {
        public String type = "text";
        public String name = "文字层";
        public boolean visible = true;
        // 文字属性
        public double x, y;                  // 画布绝对坐标（左上）
        public String text = "新文字";
        public int size = 44;
        public String font = "微软雅黑";
        public String color = "#ffffff";
        public boolean shadow = false;
        // 图片属性（不持久化图片字节，运行时从 LOCAL_IMAGES 取用）
        public String imageKey = "";
        public double scale = 1.0;
        /** 图片原始像素尺寸（导入时记录，撤销/恢复时不丢）。 */
        public int w = 1, h = 1;

        public boolean isText() { return "text".equals(type); }
        /**
         * Text layers report a display size of 0; image layers report pixel size times scale.
         */
        public double dispW() { return isText() ? 0 : w * scale; }
        public double dispH() { return isText() ? 0 : h * scale; }

        /** 取该图层的图片（仅 image 层），找不到返回 null。 */
        public BufferedImage image() {
            // LOCAL_IMAGES is static, so every document shares it. Gson skips static and transient
            // fields, so these images and the history stacks stay out of snapshots.
            return LOCAL_IMAGES.get(imageKey);
        }
    }

    // ── 历史（撤销/重做） ────────────────────────────────────────────
    private final transient Gson gson = new Gson();
    private transient Deque<String> undoStack = new ArrayDeque<>();
    private transient Deque<String> redoStack = new ArrayDeque<>();
    private transient String baseline = null;   // 当前连续操作批次的基线

    /** 清空撤销/重做历史，并以当前状态作为基线。 */
    public void beginHistory() {
        undoStack = new ArrayDeque<>();
        redoStack = new ArrayDeque<>();
        // Call this when an editing session starts, so the first commit pushes the untouched
        // state.
        baseline = snapshot();
    }

    /** 把当前 baseline 推入 undo 栈并更新为最新状态（一次操作/一批连续操作结束时调用）。 */
    public void commit() {
        // With no baseline yet, the current state is taken as one. push adds at the head, so
        // removeLast drops the oldest entry; the 81st commit discards the first.
        if (baseline == null) baseline = snapshot();
        undoStack.push(baseline);
        while (undoStack.size() > MAX_HISTORY) undoStack.removeLast();
        redoStack.clear();          // 新操作使重做失效
        baseline = snapshot();
    }

    public boolean canUndo() { return !undoStack.isEmpty(); }
    public boolean canRedo() { return !redoStack.isEmpty(); }

    public void undo() {
        if (undoStack.isEmpty()) return;
        // The current state goes onto redo before restoring. baseline follows the restored
        // snapshot, so the next commit pushes that state and not the one undone.
        redoStack.push(snapshot());
        String prev = undoStack.pop();
        baseline = prev;
        restore(prev);
    }

    public void redo() {
        if (redoStack.isEmpty()) return;
        // Mirror of undo: the current state moves onto the undo stack.
        undoStack.push(snapshot());
        String next = redoStack.pop();
        baseline = next;
        restore(next);
    }

    /** 整文档 JSON 快照（不含 LOCAL_IMAGES——那是本地缓存） */
    public String snapshot() { return gson.toJson(this); }

    private void restore(String json) {
        // Fields are copied from a freshly parsed object, so restored lists are new instances. A
        // null parse leaves the document unchanged.
        ClueDocument d = gson.fromJson(json, ClueDocument.class);
        if (d == null) return;
        canvasW = d.canvasW; canvasH = d.canvasH;
        bgMode = d.bgMode; bgColor = d.bgColor; baseKey = d.baseKey;
        itemName = d.itemName; lore = d.lore; glint = d.glint; enchants = d.enchants;
        layers = d.layers;
        // LOCAL_IMAGES 不在快照内，由调用方维护
    }

    // ── 图层操作 ─────────────────────────────────────────────────────
    public int topIndex() { return layers.size() - 1; }

    public Layer addTextLayer(String content, int size, String font, String color, boolean shadow) {
        Layer l = new Layer();
        l.type = "text"; l.name = "文字";
        l.text = content; l.size = size; l.font = font; l.color = color; l.shadow = shadow;
        // These are the text's top-left coordinates; on a 512 canvas they come to (128, 215.04).
        l.x = canvasW * 0.25; l.y = canvasH * 0.42;   // 画布中部偏左
        layers.add(l);
        return l;
    }

    public Layer addImageLayer(BufferedImage img, String key) {
        Layer l = new Layer();
        l.type = "image"; l.name = "图片";
        l.imageKey = key; l.w = img.getWidth(); l.h = img.getHeight();
        // Shrinks the longer side to 320 units and never enlarges. E.g. 640×480 gives s=0.5 and is
        // shown 320×240 at (96, 136) on a 512 canvas, while 200×100 keeps s=1.
        double s = Math.min(1.0, 320.0 / Math.max(l.w, l.h)); // 长边超过 320 时缩小，居中放置
        l.scale = s;
        l.x = (canvasW - l.w * s) / 2.0;
        l.y = (canvasH - l.h * s) / 2.0;
        layers.add(l);
        return l;
    }

    // ── 模板 ─────────────────────────────────────────────────────────
    public static final class Template {
        /**
         * Immutable preset read by applyTemplate; the constructor takes text before size, unlike
         * the field order.
         */
        public final String id, label, bg; public final int size; public final String font, color; public final boolean shadow;
        public final double rx, ry;   // 文字落点比例（画布 0–1）
        /** 模板文字内容。 */
        public final String text;
        Template(String id, String label, String bg, String text, int size, String font, String color, boolean shadow, double rx, double ry) {
            this.id = id; this.label = label; this.bg = bg; this.size = size; this.font = font;
            this.color = color; this.shadow = shadow; this.rx = rx; this.ry = ry; this.text = text;
        }
    }

    public static final Template[] TEMPLATES = {
        new Template("parchment", "羊皮纸文书", "#e8dcc0",
            "通 缉 令\n悬赏白银五百两\n\n藏于废弃矿坑深处\n见者速报企划组", 34, "宋体", "#3a2a18", false, 0.5, 0.14),
        new Template("warn", "警告标牌", "#1a1410",
            "⚠ 危 险 ⚠\n\n前方区域已被腐化\n请勿靠近", 42, "黑体", "#ffd54a", true, 0.5, 0.24),
        new Template("neon", "霓虹线索", "#0c0618",
            "线索 #042\n\n坐标 128,64,-256\n夜半 钟楼 顶层", 38, "微软雅黑", "#00e5ff", true, 0.5, 0.18),
        new Template("secret", "加密档案", "#0a0f14",
            "绝密 · 企划组\n\n解密密钥在\n「图书馆」第 7 排", 40, "monospace", "#9fd8b4", false, 0.5, 0.22),
    };

    /**
     * Every font name here has its own case in ClueComposer.mapFont, and every swatch is in the
     * #RRGGBB form parseHex accepts.
     */
    public static final String[] FONTS = {"微软雅黑", "黑体", "楷体", "仿宋", "宋体", "serif", "monospace"};
    public static final String[] SWATCHES = {"#ffffff", "#ffd54a", "#ff5555", "#55ff55", "#55ffff", "#ff55ff", "#aaaaaa", "#000000"};
    public static final String[] ENCHANTS = {"锋利 V", "力量 V", "保护 IV", "效率 V", "耐久 III", "无限", "时运 III", "经验修补", "灵魂疾行 III", "水下呼吸 III"};

    /** 应用模板到当前文档（会清空图层，作为一次新文档）。 */
    public void applyTemplate(Template t) {
        // Keeps canvas size, item fields and history, and makes no commit. rx and ry place the
        // text's top-left corner, e.g. x=256, y=71.68 for the first preset on a 512 canvas.
        layers.clear();
        bgMode = "color"; bgColor = t.bg; baseKey = "";
        Layer l = new Layer();
        l.type = "text"; l.name = t.label;
        l.text = t.text; l.size = t.size; l.font = t.font; l.color = t.color; l.shadow = t.shadow;
        l.x = canvasW * t.rx; l.y = canvasH * t.ry;
        layers.add(l);
    }
}
