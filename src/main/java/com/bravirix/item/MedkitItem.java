/*
 * Defines an item whose remaining use count is stored in the stack's NBT under K_USES. The tooltip
 * reads that count and falls back to the maximum held client-side in ClientDownedState.
 */
package com.bravirix.item;

import com.bravirix.panel.client.ClientDownedState;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * 医疗包：长按右键蓄力治疗的物品。
 *
 * <p>剩余使用次数存于物品 NBT（{@code XqMedkitUses} int）；没有该标签时视为满次数。</p>
 */
public class MedkitItem extends Item {
    public static final String K_USES = "XqMedkitUses";

    public MedkitItem(Item.Properties properties) {
        super(properties);
    }

    /** 当前药包剩余次数；无记录时返回 defaultMax。 */
    public static int currentUses(ItemStack stack, int defaultMax) {
        CompoundTag tag = stack.m_41783_();
        // A tag that is present is returned as stored, even when it is 0 or negative; only a
        // missing tag or key falls back to defaultMax.
        return tag != null && tag.m_128441_(K_USES) ? tag.m_128451_(K_USES) : defaultMax;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<net.minecraft.network.chat.Component> tooltip,
            TooltipFlag flag) {
        // A stack that has never had its count written shows the client-side maximum here.
        tooltip.add(net.minecraft.network.chat.Component.m_237113_(
                "§a剩余使用次数: §e" + currentUses(stack, ClientDownedState.getMedkitMaxUses())));
        tooltip.add(net.minecraft.network.chat.Component.m_237113_("§7长按右键蓄力治疗"));
    }
}
