package com.bravirix;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * 读写物品 NBT 中的 bravirix 标识（布尔 Tag {@code Bravirix}）。
 */
public class BravirixHelper {

    /** ItemStack NBT 中存储 bravirix 标识的 key。 */
    public static final String DEMON_TAG = "Bravirix";

    /** 物品是否带 bravirix 标识（已被恶魔化）。 */
    public static boolean isDemonized(ItemStack stack) {
        // An empty stack is treated as never demonized, so no tag is read from it.
        if (stack.m_41619_()) return false;
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(DEMON_TAG);
    }

    /** 给物品加上 / 去掉 bravirix 标识。 */
    public static void setDemonized(ItemStack stack, boolean value) {
        if (stack.m_41619_()) return;
        if (value) {
            stack.m_41784_().m_128379_(DEMON_TAG, true);
        } else {
            CompoundTag tag = stack.m_41783_();
            if (tag != null) {
                tag.m_128473_(DEMON_TAG);
                // Dropping a now-empty tag compound leaves the stack with no tag, matching a stack
                // that was never marked.
                if (tag.m_128456_()) stack.m_41751_(null);
            }
        }
    }
}
