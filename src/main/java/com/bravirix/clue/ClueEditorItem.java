/*
 * Item whose use action, on the client only, opens the clue editor screen. The server side does
 * nothing beyond returning the held stack, so editing and any later crafting request start from
 * that client screen.
 */
package com.bravirix.clue;

import com.bravirix.clue.client.ClueEditorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** 线索编辑器：右键打开编辑大界面。 */
public class ClueEditorItem extends Item {

    public ClueEditorItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The screen opens only where the level is client-side, and DistExecutor keeps the screen
        // class from being touched on a dedicated server.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> Minecraft.m_91087_().m_91152_(new ClueEditorScreen()));
            return InteractionResultHolder.m_19090_(player.m_21120_(hand));
        }
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
}
