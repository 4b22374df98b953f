/*
 * Keeps a user's collection of local PNG, JPEG and GIF images in a folder under the game
 * directory, listed in a JSON index of file name plus width and height, and builds a texture for
 * each only when ensureTexture is first called for it. uploadFromDialog runs an AWT file picker
 * and the file copy on a daemon thread, then returns to the game thread through onMain to add the
 * entry, rewrite the index and build the texture. GIFs are decoded on a single background thread
 * into frame lists that the game thread polls, and tickAnimations swaps frames into each animated
 * entry's DynamicTexture. BY_NAME is guarded by the class lock, while texture and playback fields
 * are meant for the game thread.
 */
package com.bravirix.chat.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * 收藏管理器 —— 本地图片/GIF 文件管理 + 纹理按需注册。
 *
 * 收藏项只存「文件名 + 原始宽高」，纹理在首次需要显示时才解码注册（见 ensureTexture）。
 *
 * 线程说明：所有纹理操作必须在主线程。上传对话框为 AWT 阻塞调用，
 * 因此在后台线程弹对话框 + 选文件 + 复制落盘，完成后通过
 * Minecraft#execute 回到主线程更新索引/注册纹理/弹通知。
 */
public final class FavoritesManager {

    /**
     * Chat text made of prefix, file name and suffix refers to a favorite; markerOf builds it and
     * markerFileName parses it back.
     */
    public static final String MARKER_PREFIX = "[图片:";
    public static final String MARKER_SUFFIX = "]";

    /**
     * Folder name resolved under the game directory by dir(); the index file lives inside it.
     */
    private static final String DIR_NAME = "xq_favorites";
    private static final String INDEX_NAME = "index.json";
    /** 上传大小硬上限  */
    private static final long MAX_UPLOAD_BYTES = 8L * 1024 * 1024;
    /** GIF 解码最大边长 */
    private static final int GIF_MAX_DIM = 256;
    /** GIF 后台解码超时 */
    private static final long DECODE_TIMEOUT_MS = 15_000L;
    /** 复制重试 */
    private static final int COPY_RETRIES = 3;
    /**
     * Pause between failed copy attempts; with three attempts, a copy that keeps failing waits
     * through at most two pauses (400 ms) before giving up.
     */
    private static final long COPY_RETRY_DELAY_MS = 200L;

    /**
     * Pretty printing keeps index.json readable; the same instance reads and writes the IndexEntry
     * list.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // ------------------------------------------------------------------ 状态

    /** 收藏项。isGif 标识是否走 GIF 解码通道 */
    public static final class Favorite {
        /**
         * Name of the file inside the favorites folder; it is also the BY_NAME key and the text
         * inside a marker.
         */
        public final String file;
        /**
         * Width and height are raised to at least 1 by the constructor, so a zero or missing size
         * from the index becomes 1.
         */
        public final int width;
        public final int height;
        /**
         * The id combines the sanitized name with the hex hash of the raw name, so names that
         * sanitize alike, e.g. "a b.png" and "a?b.png" (both "a_b.png"), still get distinct ids
         * unless their hashes collide.
         */
        public final ResourceLocation texture;
        public final boolean isGif;

        // ---- 纹理（仅主线程访问） ----
        boolean textureLoaded;
        int texW, texH;
        // GIF 解码产物：后台写、任意线程读；完成后 non-null
        volatile List<GifDecoder.Frame> gifFrames;
        volatile boolean gifDecoding;
        /**
         * Read by ensureGifTexture to fail a decode that is still running after DECODE_TIMEOUT_MS.
         */
        volatile long gifDecodeStartMs;
        volatile boolean gifDecodeFailed;
        // GIF 播放状态（仅主线程）
        int gifFrame;
        long gifNextMs;
        /**
         * Kept so every later frame is written into this one texture under the same id.
         */
        DynamicTexture dyn;

        Favorite(String file, int width, int height) {
            this.file = file;
            this.width = Math.max(1, width);
            this.height = Math.max(1, height);
            // GIF handling is chosen by extension alone; the upload path checks the file header
            // separately.
            this.isGif = file.toLowerCase(Locale.ROOT).endsWith(".gif");
            this.texture = new ResourceLocation("bravirix",
                    "favorite/" + sanitize(file) + "_" + Integer.toHexString(file.hashCode()));
        }
    }

    /**
     * Shape of one element of index.json; w and h stay 0 when missing, which the Favorite
     * constructor raises to 1.
     */
    private static final class IndexEntry {
        String file;
        int w;
        int h;
    }

    /** 维持插入顺序 */
    private static final Map<String, Favorite> BY_NAME = new LinkedHashMap<>();
    /** 持有动画（多帧）的收藏，每 tick 推进播放 */
    private static final List<Favorite> ANIMATED = new CopyOnWriteArrayList<>();
    /**
     * Set before reading, so a missing or broken index is tried once per session rather than on
     * every call.
     */
    private static boolean loaded = false;
    /**
     * Volatile because the upload thread clears it in its finally block while callers of
     * uploadFromDialog read it.
     */
    private static volatile boolean uploading = false;

    /**
     * One daemon thread, so GIFs decode one at a time in submit order and the pool never keeps the
     * JVM alive.
     */
    private static final ExecutorService GIF_POOL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "xq-gif-decode");
        t.setDaemon(true);
        return t;
    });

    private FavoritesManager() {}

    // ================================================================== 目录 / 索引

    public static Path dir() {
        // The folder is created on every call; a failure there is ignored and shows up later as IO
        // errors on files inside it.
        Path d = Minecraft.m_91087_().f_91069_.toPath().resolve(DIR_NAME);
        try { Files.createDirectories(d); } catch (IOException ignored) {}
        return d;
    }

    public static synchronized void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        try {
            Path index = dir().resolve(INDEX_NAME);
            if (!Files.exists(index)) return;
            String json = Files.readString(index, StandardCharsets.UTF_8);
            List<IndexEntry> entries = GSON.fromJson(json, new TypeToken<List<IndexEntry>>() {}.getType());
            if (entries == null) return;
            for (IndexEntry e : entries) {
                // Null or blank entries are skipped, and entries whose file is gone are left out
                // of memory; the index file keeps them until the next saveIndex.
                if (e == null || e.file == null || e.file.isEmpty()) continue;
                if (Files.exists(dir().resolve(e.file))) {
                    BY_NAME.put(e.file, new Favorite(e.file, e.w, e.h));
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns a copy in insertion order, so callers can iterate while uploads or deletes change
     * BY_NAME.
     */
    public static synchronized List<Favorite> list() {
        ensureLoaded();
        return new ArrayList<>(BY_NAME.values());
    }

    public static synchronized Favorite find(String fileName) {
        ensureLoaded();
        return fileName == null ? null : BY_NAME.get(fileName);
    }

    // ================================================================== 标记

    /** 从剥离颜色码的文本里提取 [图片:xxx]，提取不到返回 null */
    public static String markerFileName(String plain) {
        if (plain == null) return null;
        // Only the first prefix counts: "hi [图片: cat.png ] [图片:b.gif]" yields "cat.png" after
        // trimming, while "[图片:]" or a prefix with no closing bracket yields null.
        int p = plain.indexOf(MARKER_PREFIX);
        if (p < 0) return null;
        int start = p + MARKER_PREFIX.length();
        int end = plain.indexOf(MARKER_SUFFIX, start);
        if (end < 0) return null;
        String name = plain.substring(start, end).trim();
        return name.isEmpty() ? null : name;
    }

    public static String markerOf(Favorite f) {
        return MARKER_PREFIX + f.file + MARKER_SUFFIX;
    }

    // ================================================================== 上传

    /**
     * 弹系统文件选择器 → 复制到 xq_favorites → 更新索引 → 注册纹理 → 通知。
     * 在后台线程阻塞等待用户选文件与文件复制（IO 阻塞不卡游戏主线程）；
     * 所有 Favorite 写入（索引/纹理注册等）通过 Minecraft#execute 回主线程执行。
     *
     * 防止重复上传：同一时刻仅允许一个上传任务。
     */
    public static void uploadFromDialog() {
        ensureLoaded();
        // Only one upload at a time: the flag stays true until the background thread finishes,
        // whichever path it takes.
        if (uploading) {
            notify("已有上传任务进行中，请稍候", false);
            return;
        }
        uploading = true;
        Thread t = new Thread(FavoritesManager::doUploadInBackground, "xq-fav-upload");
        t.setDaemon(true);
        t.start();
    }

    private static void doUploadInBackground() {
        try {
            // 弹系统文件对话框（后台线程阻塞，文件选择/复制完成前不阻塞主线程）
            java.awt.Frame frame = null;
            // The first open AWT frame, if there is one, owns the dialog; otherwise the dialog has
            // no owner.
            java.awt.Frame[] frames = java.awt.Frame.getFrames();
            if (frames.length > 0) frame = frames[0];
            java.awt.FileDialog fd = new java.awt.FileDialog(frame, "选择收藏图片", java.awt.FileDialog.LOAD);
            // The filter only narrows the dialog's listing by extension; the picked name is not
            // checked against it again.
            fd.setFilenameFilter((d, name) -> {
                String lower = name.toLowerCase(Locale.ROOT);
                return lower.endsWith(".png") || lower.endsWith(".jpg")
                        || lower.endsWith(".jpeg") || lower.endsWith(".gif");
            });
            // Blocks this thread until the user confirms or cancels; cancelling leaves getFile
            // null and the method returns without a message.
            fd.setVisible(true);
            String picked = fd.getFile();
            if (picked == null || fd.getDirectory() == null) return;
            Path src = new java.io.File(fd.getDirectory(), picked).toPath();
            if (!Files.isRegularFile(src)) return;

            long size;
            try { size = Files.size(src); } catch (IOException e) {
                onMain(() -> notify("无法读取该文件，请重试", true));
                return;
            }
            // Checked before copying, so oversized files never reach the favorites folder.
            if (size > MAX_UPLOAD_BYTES) {
                onMain(() -> notify("文件过大（上限 8MB）", true));
                return;
            }

            Path target = uniqueTarget(picked);
            if (!copyWithRetry(src, target)) {
                onMain(() -> notify("文件复制失败，请重试", true));
                return;
            }

            // A .gif copy must pass GifDecoder.hasGifMagic on its first six bytes, or it is
            // deleted again.
            boolean gif = target.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".gif");
            if (gif && !GifDecoder.hasGifMagic(readHead(target))) {
                Files.deleteIfExists(target);
                onMain(() -> notify("不是有效的 GIF 文件", true));
                return;
            }
            // ImageIO must read the copy to get its size; if it cannot, the copy is removed so it
            // is not left in the folder without an index entry.
            int[] wh = readSize(target);
            if (wh == null) {
                Files.deleteIfExists(target);
                onMain(() -> notify("无法解析该图片文件", true));
                return;
            }

            String fileName = target.getFileName().toString();
            // 所有注册操作回主线程执行，避免 BY_NAME 与 TextureManager 的并发问题
            onMain(() -> {
                Favorite f;
                synchronized (FavoritesManager.class) {
                    f = new Favorite(fileName, wh[0], wh[1]);
                    BY_NAME.put(fileName, f);
                    saveIndex();
                }
                // For a GIF this only starts the background decode and returns false; the texture
                // appears on a later ensureTexture call.
                ensureTexture(f);
                notify(gif ? "已收藏 GIF（动画解码中…）" : "已收藏图片", false);
            });
        } catch (Throwable t) {
            System.out.println("[Favorites] 上传失败: " + t);
            onMain(() -> notify("收藏失败，请重试", true));
        } finally {
            // Cleared in finally, so a cancelled dialog or any failure lets the next upload start.
            uploading = false;
        }
    }

    /** 在主线程执行任务；若调度失败则直接在当前线程执行 */
    private static void onMain(Runnable r) {
        try {
            Minecraft.m_91087_().execute(r);
        } catch (Throwable t) {
            r.run();
        }
    }

    private static boolean copyWithRetry(Path src, Path target) {
        // Each attempt reopens both files; a failed attempt deletes the partial target and waits
        // COPY_RETRY_DELAY_MS before the next. An interrupt during the wait ends with false.
        for (int attempt = 1; attempt <= COPY_RETRIES; attempt++) {
            try (FileChannel in = FileChannel.open(src, StandardOpenOption.READ);
                 FileChannel out = FileChannel.open(target,
                         StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
                in.transferTo(0, in.size(), out);
                return true;
            } catch (IOException e) {
                try { Files.deleteIfExists(target); } catch (IOException ignored) {}
                if (attempt < COPY_RETRIES) {
                    try { Thread.sleep(COPY_RETRY_DELAY_MS); }
                    catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
            }
        }
        return false;
    }

    // ================================================================== 删除

    public static boolean delete(Favorite f) {
        if (f == null) return false;
        try {
            // The file is deleted first; if that throws, the method returns false and the entry
            // stays listed.
            Files.deleteIfExists(dir().resolve(f.file));
            synchronized (FavoritesManager.class) {
                BY_NAME.remove(f.file);
                saveIndex();
            }
            // ANIMATED is copy-on-write, so removing here does not disturb a tickAnimations loop
            // in progress.
            ANIMATED.remove(f);
            f.gifFrames = null; // 释放解码结果引用
            f.dyn = null;
            // The texture is passed to m_118513_ only if one was handed to the TextureManager
            // before.
            if (f.textureLoaded) {
                try { Minecraft.m_91087_().m_91097_().m_118513_(f.texture); } catch (Exception ignored) {}
                f.textureLoaded = false;
            }
            return true;
        } catch (Exception e) {
            System.out.println("[Favorites] 删除失败: " + e);
            return false;
        }
    }

    // ================================================================== 纹理按需加载

    /**
     * 纹理就绪则返回 true。首次调用：优先同步读盘（快，立即返回），
     * 只有 GIF 才踢后台解码并返回 false（下一帧就绪）。
     */
    public static boolean ensureTexture(Favorite f) {
        if (f == null) return false;
        if (f.textureLoaded) return true;
        // A GIF whose decode failed or timed out falls through to the still-image path below, so
        // it is shown as one static picture if a decoder can read it.
        if (f.isGif && !f.gifDecodeFailed) {
            return ensureGifTexture(f);
        }
        try {
            Path path = dir().resolve(f.file);
            byte[] bytes = Files.readAllBytes(path);
            NativeImage image;
            // If m_85058_ throws, ImageIO decodes the same bytes and convertAwtToNative copies the
            // pixels; a null from ImageIO returns false with textureLoaded unset, so the next call
            // reads the file again.
            try {
                image = NativeImage.m_85058_(new ByteArrayInputStream(bytes));
            } catch (Exception e1) {
                BufferedImage awt = ImageIO.read(new ByteArrayInputStream(bytes));
                if (awt == null) return false;
                image = convertAwtToNative(awt);
            }
            DynamicTexture dynamic = new DynamicTexture(image);
            dynamic.m_117960_(true, false);
            TextureManager tm = Minecraft.m_91087_().m_91097_();
            tm.m_118495_(f.texture, dynamic);
            f.dyn = dynamic;
            // texW and texH come from the decoded pixels, while width and height come from the
            // index or the upload.
            f.texW = image.m_84982_();
            f.texH = image.m_85084_();
            f.textureLoaded = true;
            return true;
        } catch (Throwable t) {
            System.out.println("[Favorites] 纹理注册失败 " + f.file + ": " + t);
            return false;
        }
    }

    /** GIF 通道：等后台解码就绪后注册第一帧纹理并启动动画 */
    private static boolean ensureGifTexture(Favorite f) {
        List<GifDecoder.Frame> frames = f.gifFrames;
        if (frames == null) {
            // 尚未解码 → 启动 / 检查超时
            if (!f.gifDecoding && !f.gifDecodeFailed) {
                startGifDecode(f);
            }
            if (f.gifDecoding && System.currentTimeMillis() - f.gifDecodeStartMs > DECODE_TIMEOUT_MS) {
                f.gifDecoding = false;
                f.gifDecodeFailed = true;
            }
            if (f.gifDecodeFailed) {
                return false;
            }
            return false; // 解码中，下一帧再试
        }
        try {
            // Only the first frame is uploaded here; its delayMs sets when tickAnimations first
            // advances.
            GifDecoder.Frame first = frames.get(0);
            DynamicTexture dynamic = new DynamicTexture(toNative(first));
            dynamic.m_117960_(true, false);
            TextureManager tm = Minecraft.m_91087_().m_91097_();
            tm.m_118495_(f.texture, dynamic);
            f.dyn = dynamic;
            f.texW = first.width;
            f.texH = first.height;
            f.textureLoaded = true;
            f.gifFrame = 0;
            f.gifNextMs = System.currentTimeMillis() + first.delayMs;
            // Single-frame GIFs stay static and are never ticked.
            if (frames.size() > 1) {
                ANIMATED.add(f);
            }
            return true;
        } catch (Throwable t) {
            System.out.println("[Favorites] GIF 纹理注册失败 " + f.file + ": " + t);
            f.gifDecodeFailed = true;
            return false;
        }
    }

    /** 后台解码 GIF（绝不阻塞主线程）。结果存入 Favorite.gifFrames（volatile） */
    private static void startGifDecode(Favorite f) {
        // Flags are set before submit so a second call in the same frame does not queue another
        // decode.
        f.gifDecoding = true;
        f.gifDecodeStartMs = System.currentTimeMillis();
        Path path = dir().resolve(f.file);
        // The task only reads the file and decodes it, never touching textures; a null result, an
        // empty frame list or any throwable marks failure, and gifDecoding is cleared after the
        // outcome is published.
        GIF_POOL.submit(() -> {
            List<GifDecoder.Frame> frames = null;
            try {
                byte[] bytes = Files.readAllBytes(path);
                GifDecoder.Gif gif = GifDecoder.decode(bytes, GIF_MAX_DIM);
                if (gif != null && !gif.frames.isEmpty()) {
                    frames = gif.frames;
                }
            } catch (Throwable t) {
                System.out.println("[Favorites] GIF 解码异常 " + f.file + ": " + t);
            }
            if (frames == null) {
                f.gifDecodeFailed = true;
            } else {
                f.gifFrames = frames; // volatile 发布，主线程可见
            }
            f.gifDecoding = false;
        });
    }

    // ================================================================== GIF 动画（主线程）

    /** 每 tick 调用（主线程）：推进动画。无动画时直接返回 */
    public static void tickAnimations() {
        if (ANIMATED.isEmpty()) return;
        long now = System.currentTimeMillis();
        for (Favorite f : ANIMATED) {
            List<GifDecoder.Frame> frames = f.gifFrames;
            if (frames == null || frames.size() < 2) continue;
            if (f.dyn == null || !f.textureLoaded) continue;
            // 落后超过 2 秒：重置对齐当前，防止连续跳帧
            if (now - f.gifNextMs > 2000) f.gifNextMs = now;
            boolean advanced = false;
            // Steps frames until the schedule passes now: with three 100 ms frames, gifFrame 0,
            // gifNextMs 1000 and now 1250, it moves to frame 1 (next 1100), frame 2 (next 1200),
            // frame 0 (next 1300), and only frame 0 is uploaded.
            while (now >= f.gifNextMs) {
                f.gifFrame = (f.gifFrame + 1) % frames.size();
                f.gifNextMs += frames.get(f.gifFrame).delayMs;
                advanced = true;
            }
            if (advanced) {
                try {
                    // Pixels go into the existing texture via m_117988_ and m_117985_; a failure
                    // is logged while the frame index and timing have already advanced.
                    f.dyn.m_117988_(toNative(frames.get(f.gifFrame)));
                    f.dyn.m_117985_();
                } catch (Throwable t) {
                    System.out.println("[Favorites] GIF 帧上传失败 " + f.file + ": " + t);
                }
            }
        }
    }

    /** 把一帧 ARGB int[] 写入 NativeImage（ABGR int 格式：R 在低 16 位） */
    private static NativeImage toNative(GifDecoder.Frame frame) {
        int w = frame.width;
        int h = frame.height;
        NativeImage ni = new NativeImage(w, h, false);
        int[] argb = frame.argb;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                int c = argb[row + x];
                int a = (c >>> 24) & 0xFF;
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                // Red and blue swap places: ARGB 0x80FF0000 gives a 0x80, r 0xFF, g 0, b 0 and is
                // stored as 0x800000FF.
                ni.m_84988_(x, y, (a << 24) | (b << 16) | (g << 8) | r);
            }
        }
        return ni;
    }

    // ================================================================== 通知 / 文件 / 索引

    private static byte[] readHead(Path path) throws IOException {
        // Reads once into a 6-byte buffer; a short file or short read gives an empty array rather
        // than a partial header.
        try (InputStream in = Files.newInputStream(path)) {
            byte[] head = new byte[6];
            int read = in.read(head);
            return read == 6 ? head : new byte[0];
        }
    }

    /**
     * Errors show in red, other messages in white; any throwable is swallowed so a message never
     * breaks the caller.
     */
    private static void notify(String msg, boolean error) {
        try {
            Component c = Component.m_237113_(msg).m_130940_(error ? ChatFormatting.RED : ChatFormatting.WHITE);
            Minecraft.m_91087_().f_91065_.m_93063_(c, false);
        } catch (Throwable ignored) {}
    }

    /**
     * Appends _1, _2 and so on before the extension until the name is free: with cat.png and
     * cat_1.png present, picking cat.png gives cat_2.png. A name with no dot, or only a leading
     * dot, is tried as is first and then gets .png on numbered variants, e.g. photo_1.png.
     */
    private static Path uniqueTarget(String pickedName) {
        String lower = pickedName.toLowerCase(Locale.ROOT);
        int dot = lower.lastIndexOf('.');
        String base = dot > 0 ? pickedName.substring(0, dot) : pickedName;
        String ext = dot > 0 ? pickedName.substring(dot) : ".png";
        Path d = dir();
        Path target = d.resolve(pickedName);
        int n = 1;
        while (Files.exists(target)) {
            target = d.resolve(base + "_" + n + ext);
            n++;
        }
        return target;
    }

    /** 读取图片宽高，无法解析时返回 null */
    private static int[] readSize(Path path) {
        try {
            // Decodes the whole image with ImageIO just to learn its size; a null from ImageIO or
            // any exception means unreadable.
            BufferedImage img = ImageIO.read(path.toFile());
            if (img == null) return null;
            return new int[]{img.getWidth(), img.getHeight()};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rewrites the whole index from BY_NAME in insertion order; callers hold the class lock, and
     * write errors are dropped.
     */
    private static void saveIndex() {
        try {
            List<IndexEntry> entries = new ArrayList<>();
            for (Favorite f : BY_NAME.values()) {
                IndexEntry e = new IndexEntry();
                e.file = f.file;
                e.w = f.width;
                e.h = f.height;
                entries.add(e);
            }
            Files.writeString(dir().resolve(INDEX_NAME), GSON.toJson(entries), StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }

    /**
     * Keeps lower-case letters, digits, dot, underscore and hyphen and turns every other
     * character, non-ASCII included, into an underscore: "My Cat.PNG" becomes "my_cat.png".
     */
    private static String sanitize(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (char c : name.toLowerCase(Locale.ROOT).toCharArray()) {
            sb.append((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-'
                    ? c : '_');
        }
        return sb.toString();
    }

    private static NativeImage convertAwtToNative(BufferedImage awt) {
        int w = awt.getWidth();
        int h = awt.getHeight();
        NativeImage ni = new NativeImage(w, h, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Same channel swap as toNative; getRGB returns each pixel in default ARGB form
                // whatever the image's own type.
                int argb = awt.getRGB(x, y);
                int a = (argb >>> 24) & 0xFF;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                ni.m_84988_(x, y, (a << 24) | (b << 16) | (g << 8) | r);
            }
        }
        return ni;
    }
}
