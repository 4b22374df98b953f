/*
 * Every 20th end-phase client tick, while a player and a level exist, checks whether RESCUE or
 * OPEN_PANEL share their key with any other mapping. All mappings are grouped by bound key, and
 * each mod key whose group has others adds one sentence naming them. The joined text posts to chat
 * only when it is non-empty and differs from lastSignature, and lastSignature is then updated
 * every check, even to "". Clearing a conflict and later bringing it back therefore announces it
 * again.
 */
package com.bravirix.client;

import com.bravirix.panel.client.ModKeyMappings;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端按键冲突：每秒扫一次全部键位，把"与本 mod 键位共用同一按键"的
 * 控制项提示给玩家。每次签名变化时只提示一次。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public final class KeyConflictChecker {

    private KeyConflictChecker() {}

    private static String lastSignature = "";
    /**
     * Counts only ticks on which both the player and the level exist.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // 节流：每 20 tick 检测一次（1 秒）
        if (++tickCounter % 20 != 0) return;

        String signature = detectConflicts(mc);
        if (!signature.isEmpty() && !signature.equals(lastSignature)) {
            mc.f_91065_.m_93076_().m_93785_(
                Component.m_237113_("§c[按键冲突] §e" + signature)
            );
        }
        // Storing "" when there is no conflict is what lets the same conflict be announced again
        // later.
        lastSignature = signature;
    }

    /** 扫描所有 KeyMapping，找出多个 mapping 共用同一 InputConstants.Key。 */
    private static String detectConflicts(Minecraft mc) {
        Map<InputConstants.Key,List<KeyMapping>> byKey = new HashMap<>();
        for (KeyMapping km : mc.f_91066_.f_92059_) {
            InputConstants.Key key = km.getKey();
            // Mappings on f_84822_ are skipped, so mappings that all share it never count as
            // conflicts.
            if (key == InputConstants.f_84822_) continue;
            byKey.computeIfAbsent(key, k -> new ArrayList<>()).add(km);
        }

        StringBuilder sb = new StringBuilder();
        // 仅检查本 mod 的键位
        for (KeyMapping modKey : new KeyMapping[]{
                ModKeyMappings.RESCUE,
                ModKeyMappings.OPEN_PANEL
        }) {
            List<KeyMapping> group = byKey.get(modKey.getKey());
            // The group includes the mod key itself, so a size of at least 2 means at least one
            // other mapping. The listed names leave the mod key out.
            if (group == null || group.size() < 2) continue;

            // 列出共用该按键的其他键位名
            String names = group.stream()
                .filter(km -> km != modKey)
                .map(km -> I18n.m_118938_(km.m_90860_()))
                .collect(Collectors.joining("、"));
            // Sentences for the two mod keys are separated by a single space.
            if (sb.length() > 0) sb.append(" ");
            sb.append("「").append(I18n.m_118938_(modKey.m_90860_())).append("」")
              .append("与 ").append(names)
              .append(" 共用按键 [").append(modKey.m_90863_().getString()).append("]，")
              .append("请到 设置-控制 中修改。");
        }
        return sb.toString();
    }
}
