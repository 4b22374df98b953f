// Stand-in for Minecraft's net.minecraft.world.item.WrittenBookItem: named by its title, always glinting.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class WrittenBookItem extends Item {
    public WrittenBookItem(Properties properties) {
        super(properties);
    }

    /** getName: the book's title when it has one. */
    @Override
    public Component m_7626_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            String title = tag.m_128461_("title");
            if (!title.isEmpty()) return Component.m_237113_(title);
        }
        return super.m_7626_(stack);
    }

    /** isFoil */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
