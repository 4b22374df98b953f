/*
 * Client chat hook that, while translation is enabled, replaces an incoming player chat line with
 * a translated version. It skips system messages, image-marker messages and blank text, removes §
 * codes, splits off a leading <Name> or [Name] prefix, and guesses the source language of the
 * rest. Only when that guess differs from the target derived from the game language does it cancel
 * the event and pass the text to TranslandService. Both async callbacks hop back through
 * mc.execute, then print either the prefix with a grey translation or the original again; if no
 * chat component exists at that moment, nothing is printed.
 */
package com.bravirix.transland;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// 客户端聊天自动翻译。
// 整段逻辑自身 try-catch 兜底——宁愿静默失效，也不能影响消息流。
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class TranslandChatHandler {

    private TranslandChatHandler() {}

    @SubscribeEvent
    public static void onClientChatReceived(ClientChatReceivedEvent event) {
        try {
            if (!TranslandConfig.get().enabled()) {
                return; // 翻译开关关闭：完全静默，不影响任何消息
            }
            // 系统消息一律不处理
            if (event.isSystem()) {
                return;
            }
            Component original = event.getMessage();
            if (original == null) {
                return;
            }
            String fullText = original.getString();
            // 含 [XQIMG: 标记的消息不翻译，保留原文
            if (fullText.contains("[XQIMG:")) {
                return;
            }
            // 图片聊天消息：含 [图片: 标记的消息不翻译，保留原文
            if (fullText.contains("[图片:")) {
                return;
            }
            String clean = stripFormatting(fullText);
            // Drops lines made only of formatting codes or whitespace.
            if (clean == null || clean.trim().isEmpty()) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.m_91102_() == null) {
                return;
            }

            // 目标语言 = 玩家当前游戏语言
            String target = TranslandService.targetFromGameLanguage(mc.m_91102_().m_264236_());

            // 拆出玩家名前缀便于展示与判断（<Name> / [Name]）
            int prefixLen = prefixLength(clean);
            String prefix = clean.substring(0, prefixLen);
            String content = clean.substring(prefixLen).trim();
            if (content.isEmpty()) {
                return;
            }

            // 即刻判断：源语言若已与目标语言相同，直接放行原文，不做 API 调用
            String source = TranslandService.guessSource(content);
            // Ignores case, but compares the code strings exactly: with target "en-GB", English
            // text guessed as "en" still goes to translation.
            if (source.equalsIgnoreCase(target)) {
                return; // 同语言：不翻译、不拦截、不重复打印
            }

            // 仅非同语言才拦截原消息并发起翻译
            event.setCanceled(true);

            // Both callbacks run on a worker thread, so each posts its chat write back through
            // mc.execute.
            TranslandService.translateAsync(content, source, target,
                    translated -> mc.execute(() -> displayTranslated(original, prefix, translated)),
                    error -> mc.execute(() -> reDisplayOriginal(original)));
        } catch (Throwable ignored) {
            // 总兜底：任何异常都静默——绝不让翻译功能拖垮消息流
        }
    }

    private static void displayTranslated(Component original, String prefix, String translated) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91065_ == null || mc.f_91065_.m_93076_() == null) {
            return; // 无聊天界面：静默不打印
        }
        // Rebuilt line: the prefix styled from the original, then a space and the translation in
        // GRAY.
        Component result = Component.m_237113_(prefix)
                .m_130948_(original.m_7383_())
                .m_7220_(Component.m_237113_(" " + translated)
                        .m_130940_(ChatFormatting.GRAY));
        mc.f_91065_.m_93076_().m_93785_(result);
    }

    private static void reDisplayOriginal(Component original) {
        // 翻译失败：把被拦截的原消息重新显示
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91065_ == null || mc.f_91065_.m_93076_() == null) {
            return;
        }
        mc.f_91065_.m_93076_().m_93785_(original);
    }

    /**
     * Removes each § together with the character after it, while a trailing lone § is kept. For
     * example, "a§lb" becomes "ab".
     */
    private static String stripFormatting(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++; // 跳过格式码字符
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Length of a leading <...> or [...] plus one following space. For "[Admin] hi", end = 6 and a
     * space follows, so the result is 8. Returns 0 for any other first character or when the
     * closing bracket is missing.
     */
    private static int prefixLength(String text) {
        if (text.isEmpty()) return 0;
        char open = text.charAt(0);
        char close = open == '<' ? '>' : (open == '[' ? ']' : 0);
        if (close == 0) return 0;
        int end = text.indexOf(close);
        if (end <= 0) return 0;
        if (end + 1 < text.length() && text.charAt(end + 1) == ' ') {
            return end + 2;
        }
        return end + 1;
    }
}
