/*
 * Clue item whose look and behaviour come from NBT written when it is crafted. The image hash
 * selects what is shown, a boolean tag turns on the glint, and a string list adds tooltip lines.
 * Using the item on the client opens a read screen for the held stack, and all of its rendering is
 * handed to a custom renderer.
 */
package com.bravirix.clue;

import com.bravirix.clue.client.ClueItemRenderer;
import com.bravirix.clue.client.ClueViewScreen;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

/**
 * 线索物品。
 *
 *  - 名字（含 § 颜色码）写入 display.Name
 *  - Lore 同样写入 display.Lore
 *  - hash / 附魔效果 / 附魔文本 写入根 NBT 的 clue_* 键
 */
public class ClueItem extends Item {

    /** 根 NBT 键。 */
    public static final String TAG_HASH = "clue_hash";
    public static final String TAG_GLINT = "clue_glint";
    public static final String TAG_ENCHS = "clue_enchs";

    public ClueItem(Properties props) { super(props); }

    public static String hashOf(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag gives an empty hash, and a tag without the hash key also reads as
        // empty.
        return tag == null ? "" : tag.m_128461_(TAG_HASH);
    }

    /** 右键打开阅读界面（客户端）。 */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only the client opens the screen, and it passes the held stack itself to it.
        if (level.f_46443_) {
            ItemStack stack = player.m_21120_(hand);
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> Minecraft.m_91087_().m_91152_(new ClueViewScreen(stack)));
            return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** 附魔光效：由 clue_glint 标签决定。 */
    @Override
    public boolean m_5812_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag or key means no glint.
        return tag != null && tag.m_128471_(TAG_GLINT);
    }

    /** 在 hover 提示里显示附魔文本行。 */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;
        // Type id 8 selects a list of string tags. A missing key, or a list of another type, gives
        // an empty list, so no lines are added.
        ListTag enchants = tag.m_128437_(TAG_ENCHS, 8);
        for (int i = 0; i < enchants.size(); i++) {
            // Each stored string is shown verbatim in dark aqua, appended after the lines already
            // in the tooltip.
            lines.add(Component.m_237113_(enchants.m_128778_(i)).m_130940_(ChatFormatting.DARK_AQUA));
        }
    }

    /** 物品渲染走自定义渲染器。 */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // One renderer per registered extension, reused for every render call.
            private final ClueItemRenderer renderer = new ClueItemRenderer();
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }
}
