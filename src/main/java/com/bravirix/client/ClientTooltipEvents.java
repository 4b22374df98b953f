/*
 * On each item tooltip, drops lines whose text ClueImageUtil flags as banned, then, for stacks
 * that BravirixHelper reports as demonized, inserts two styled label lines directly under the
 * first line.
 */
package com.bravirix.client;

import com.bravirix.BravirixHelper;
import com.bravirix.clue.ClueImageUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端：移除被屏蔽的物品说明行；已鬼化的物品在名字下方补"鬼化/右键切换鬼化形态"。
 *
 * "鬼化" 标签插入到位 1（名字下方），"右键..." 插入到位 2。
 */
@Mod.EventBusSubscriber(modid = "bravirix", value = Dist.CLIENT)
public class ClientTooltipEvents {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // 按文本匹配移除被屏蔽的说明条目
        event.getToolTip().removeIf(c -> ClueImageUtil.isBannedLore(c.getString()));

        // 已鬼化物品标签："鬼化"插到第 1 条，"右键..."插到第 2 条
        if (!BravirixHelper.isDemonized(event.getItemStack())) return;
        List<Component> tip = event.getToolTip();
        // Filtering runs first, so the labels are never removed; the list must keep at least one
        // entry after filtering, or index 1 is out of range.
        tip.add(1, Component.m_237113_("鬼化")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        tip.add(2, Component.m_237113_("右键切换鬼化形态")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
