/*
 * Draws image thumbnails inside the chat panel and reports which thumbnail lies under a given
 * point. renderInChat and hitTest both walk the visible chat lines from the scroll position toward
 * older ones and skip faded lines when chat is not focused. They pick out lines whose plain text
 * carries an [XQIMG:id] tag and place that image's thumbnail above the tag line using thumbSize.
 * Both methods therefore have to keep identical layout arithmetic to stay in step. Each id is
 * handled at most once per pass, at the visible tag nearest the bottom.
 */
package com.bravirix.chatimg.client;

import com.bravirix.chatimg.ImageData;
import com.bravirix.mixin.ChatComponentAccessor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.ChatVisiblity;

/**
 * 纯图片聊天栏渲染引擎。
 *
 * <p>当检测到聊天消息行包含 {@code [XQIMG:id]} 标识时，
 * 在该行上方的占位空行处绘制解码后的图片。
 */
public final class ChatImageRenderer {

    /** 缩略图最大宽度（像素）。 */
    private static final int MAX_THUMB_W = 200;
    /** 缩略图最大高度（像素）。 */
    private static final int MAX_THUMB_H = 48;

    /** 聊天面板底部锚点（相对 GUI 底边的偏移）。 */
    private static final int CHAT_OFFSET_BOTTOM = 40;
    /** 非聚焦模式下聊天行保持可见的 tick 数。 */
    private static final int CHAT_FADE_TICKS = 200;

    private ChatImageRenderer() {}

    /**
     * 在聊天框内渲染图片缩略图。
     *
     * @param chat 聊天组件实例
     * @param gui 当前帧的图形上下文
     * @param tick 当前 GUI tick
     */
    public static void renderInChat(ChatComponent chat, GuiGraphics gui, int tick) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_) return;
        if (mc.f_91065_ == null) return;
        // 如果聊天屏蔽开启则不渲染
        if (mc.f_91066_.m_232090_().m_231551_() == ChatVisiblity.HIDDEN) return;

        // The chat component must implement the accessor that exposes its wrapped lines and scroll
        // offset; otherwise nothing is drawn.
        if (!(chat instanceof ChatComponentAccessor acc)) return;
        List<GuiMessage.Line> trimmed = acc.getTrimmedMessages();
        if (trimmed == null || trimmed.isEmpty()) return;

        double scale = chat.m_93815_();
        int guiHeight = gui.m_280206_();
        // 使用聊天组件的基准底边（40px）
        int y0 = Mth.m_14107_((guiHeight - CHAT_OFFSET_BOTTOM) / scale);
        // Line height is 9 times one plus the spacing option; for example, spacing 0.5 gives (int)
        // 13.5 = 13 units.
        int lineHeight = (int) (9 * (mc.f_91066_.m_232101_().m_231551_() + 1.0));
        int linesPerPage = chat.m_93816_();
        int listIdx = acc.getChatScrollbarPos();
        boolean focused = mc.f_91080_ instanceof ChatScreen;

        // Pushes a pose scaled by the chat scale so all positions below are in chat units; the pop
        // after the loop must stay paired with this push.
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_((float) scale, (float) scale, 1.0F);
        gui.m_280168_().m_252880_(4.0F, 0.0F, 100.0F); // 右移 4 并抬高到 z=100 渲染

        // Ids already handled in this pass, so an image whose tag appears on several lines is
        // drawn only once.
        Set<Integer> drawn = new HashSet<>();
        int lineIndex = 0;

        // lineIndex counts rows up from the bottom and advances on every path, including skipped
        // lines, so each row's position matches its place in the list.
        while (listIdx < trimmed.size() && lineIndex < linesPerPage) {
            GuiMessage.Line line = trimmed.get(listIdx);
            if (line == null) {
                listIdx++;
                lineIndex++;
                continue;
            }
            // 未聚焦时跳过已淡出的行
            int age = tick - line.f_240350_();
            if (age >= CHAT_FADE_TICKS && !focused) {
                listIdx++;
                lineIndex++;
                continue;
            }

            int id = extractImageIdFromLine(line.f_240339_());
            if (id <= 0) {
                listIdx++;
                lineIndex++;
                continue;
            }
            if (!drawn.add(id)) {
                listIdx++;
                lineIndex++;
                continue;
            }

            ImageData data = ChatImageClientState.get(id);
            ResourceLocation loc = ChatImageClientState.textureLocation(id);
            // 图片底边位于标识行上方一行处，不阻挡文字
            int lineBottom = y0 - lineIndex * lineHeight;
            if (data == null || loc == null) {
                // While the data or texture is missing, a grey loading label takes the row above
                // the tag instead of the thumbnail.
                gui.m_280056_(mc.f_91062_, "\u00a77[图片加载中...]", 0, lineBottom - lineHeight, 0xFFAAAAAA,
                        true);
            } else {
                int[] thumb = thumbSize(data);
                // 纹理实际像素尺寸，用于 blit 采样
                int texW = ChatImageClientState.textureWidth(id);
                int texH = ChatImageClientState.textureHeight(id);
                // 优先使用纹理尺寸，回退到 data 尺寸
                if (texW <= 0 || texH <= 0) {
                    texW = data.getWidth();
                    texH = data.getHeight();
                }
                // When neither source gives a positive size, an error label is drawn instead,
                // which also keeps the scale step below from dividing by zero.
                if (texW <= 0 || texH <= 0) {
                    gui.m_280056_(mc.f_91062_, "\u00a77[\u56fe\u7247\u6570\u636e\u5f02\u5e38]",
                            0, lineBottom - lineHeight, 0xFFFF5555, true);
                } else {
                    int imgX = 0;
                    int imgBottom = lineBottom - lineHeight;
                    int imgTop = imgBottom - thumb[1];
                    // 用 PoseStack 缩放到目标显示尺寸
                    gui.m_280168_().m_85836_();
                    gui.m_280168_().m_252880_(imgX, imgTop, 0.0F);
                    // Scaling by thumb/tex makes the full-texture blit land at thumbnail size; for
                    // example, a 400x200 texture with thumb 96x48 is scaled by 0.24 on both axes.
                    gui.m_280168_().m_85841_((float) thumb[0] / texW, (float) thumb[1] / texH, 1.0F);
                    gui.m_280163_(loc, 0, 0, 0.0F, 0.0F, texW, texH, texW, texH);
                    // The inner pop restores the chat-scaled pose for the next row.
                    gui.m_280168_().m_85849_();
                }
            }

            listIdx++;
            lineIndex++;
        }

        gui.m_280168_().m_85849_();
    }

    /**
     * 计算缩略图显示尺寸：等比缩放到适合聊天内嵌显示的范围。
     */
    public static int[] thumbSize(ImageData data) {
        // Zero or negative dimensions fall back to 1, so the ratio never divides by zero.
        int srcW = data.getWidth() > 0 ? data.getWidth() : 1;
        int srcH = data.getHeight() > 0 ? data.getHeight() : 1;
        float ratio = (float) srcH / (float) srcW;
        // Width starts at 200, so small images are enlarged too; if the height cap is exceeded,
        // both sides shrink. For example, 400x100 gives ratio 0.25 and height 50 over 48, so the
        // result is 192x48.
        int drawW = MAX_THUMB_W;
        int drawH = (int) (drawW * ratio);
        if (drawH > MAX_THUMB_H) {
            drawH = MAX_THUMB_H;
            drawW = (int) (drawH / ratio);
        }
        // Math.max keeps each side at least 1 for extreme aspect ratios.
        return new int[]{Math.max(1, drawW), Math.max(1, drawH)};
    }

    /**
     * 从字符串中提取 {@code [XQIMG:id]} 标识并返回 id。
     * 输入为已去除样式的纯文本。
     */
    public static int extractImageId(String plain) {
        if (plain == null) return -1;
        // Only the first tag in the string counts; the text between prefix and suffix is trimmed
        // and must parse as a positive int, otherwise -1 is returned.
        int markerIndex = plain.indexOf(ChatImageClientState.TAG_PREFIX);
        if (markerIndex < 0) return -1;
        int start = markerIndex + ChatImageClientState.TAG_PREFIX.length();
        int end = plain.indexOf(ChatImageClientState.TAG_SUFFIX, start);
        if (end < 0) return -1;
        try {
            int v = Integer.parseInt(plain.substring(start, end).trim());
            return v > 0 ? v : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 将 FormattedCharSequence 转换为纯文本字符串。 */
    public static String plainText(FormattedCharSequence seq) {
        if (seq == null) return "";
        StringBuilder sb = new StringBuilder();
        // Collects every code point whatever its style, so the tag is matched on its characters
        // alone.
        seq.m_13731_((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }

    /** 从聊天行中提取图片 id。 */
    public static int extractImageIdFromLine(FormattedCharSequence line) {
        return extractImageId(plainText(line));
    }

    /**
     * 点击测试：判断给定屏幕坐标是否命中某条聊天图片的缩略图，
     * 若是则返回图片 id，否则返回 -1。
     *
     * <p>坐标变换：屏幕(逻辑) -> 聊天空间(除以scale, 平移4) -> 图片区域。
     * 与 {@link #renderInChat} 使用相同的布局参数。
     */
    public static int hitTest(double mouseX, double mouseY) {
        // Returns -1 in the same hidden-chat cases that renderInChat skips, and also when one
        // further client field is null.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return -1;
        if (mc.f_91065_ == null) return -1;
        if (mc.f_91066_.f_92062_) return -1;
        if (mc.f_91066_.m_232090_().m_231551_() == ChatVisiblity.HIDDEN) return -1;

        if (!(mc.f_91065_.m_93076_() instanceof ChatComponentAccessor acc)) return -1;
        List<GuiMessage.Line> trimmed = acc.getTrimmedMessages();
        if (trimmed == null || trimmed.isEmpty()) return -1;

        ChatComponent chat = mc.f_91065_.m_93076_();
        double scale = chat.m_93815_();

        // Takes the GUI height from the window, where renderInChat takes it from the graphics
        // context; the two must agree for hits to line up with the drawn thumbnails.
        int guiHeight = mc.m_91268_().m_85446_();
        int y0 = Mth.m_14107_((guiHeight - CHAT_OFFSET_BOTTOM) / scale);
        int lineHeight = (int) (9 * (mc.f_91066_.m_232101_().m_231551_() + 1.0));
        int linesPerPage = chat.m_93816_();
        int listIdx = acc.getChatScrollbarPos();

        boolean focused = mc.f_91080_ instanceof ChatScreen;
        // No tick is passed in, so the GUI tick is read here to apply the same fade rule as
        // drawing.
        int tick = mc.f_91065_.m_93079_();

        Set<Integer> drawn = new HashSet<>();
        int lineIndex = 0;
        while (listIdx < trimmed.size() && lineIndex < linesPerPage) {
            GuiMessage.Line line = trimmed.get(listIdx);
            if (line == null) {
                listIdx++;
                lineIndex++;
                continue;
            }
            int age = tick - line.f_240350_();
            if (age >= CHAT_FADE_TICKS && !focused) {
                listIdx++;
                lineIndex++;
                continue;
            }
            int id = extractImageIdFromLine(line.f_240339_());
            if (id > 0 && drawn.add(id)) {
                ImageData data = ChatImageClientState.get(id);
                // Only stored data is needed here, not a texture, so the area above a tag is
                // tested as soon as the image data has arrived.
                if (data != null) {
                    int[] thumb = thumbSize(data);
                    int lineBottom = y0 - lineIndex * lineHeight;
                    int imgBottom = lineBottom - lineHeight;
                    int imgTop = imgBottom - thumb[1];
                    // 聊天空间 -> 屏幕空间
                    double imgTopScreen = imgTop * scale;
                    double imgBottomScreen = imgBottom * scale;
                    double imgLeftScreen = 4.0 * scale;
                    double imgRightScreen = (4.0 + thumb[0]) * scale;

                    // Left and top edges are inclusive and right and bottom exclusive, so two
                    // adjacent areas never both claim a point.
                    if (mouseX >= imgLeftScreen && mouseX < imgRightScreen
                            && mouseY >= imgTopScreen && mouseY < imgBottomScreen) {
                        return id;
                    }
                }
            }
            listIdx++;
            lineIndex++;
        }
        return -1;
    }
}
