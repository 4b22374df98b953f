/*
 * Registers a command that sets or clears the "demonized" mark on the item in the executing
 * player's main hand, through BravirixHelper.setDemonized. The "Bravirix" node takes one boolean
 * "value" argument and sends it to setBravirix. A lowercase "bravirix" node redirects to that
 * node, so both spellings reach the same executor. Both nodes use the same requires check with
 * level 2. The executor returns 1 when it writes the mark and 0 when the main hand is empty.
 */
package com.bravirix.command;

import com.bravirix.BravirixHelper;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers itself on the Forge event bus for the "bravirix" mod, so no manual hookup is
 * needed for the command to appear.
 */
@Mod.EventBusSubscriber(modid = "bravirix")
public class BravirixCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        // The returned node is kept so the lowercase alias below can redirect to it, which means
        // this registration must come first. The alias has no argument of its own; after the
        // redirect the boolean is parsed by this node's "value" argument.
        LiteralCommandNode<CommandSourceStack> root = d.register(
            Commands.m_82127_("Bravirix")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .executes(ctx -> setBravirix(
                            ctx.getSource(),
                            BoolArgumentType.getBool(ctx, "value")
                    )))
        );

        // 便捷别名
        d.register(
            Commands.m_82127_("bravirix")
                .requires(src -> src.m_6761_(2))
                .redirect(root)
        );
    }

    /**
     * Both branches write the mark explicitly rather than toggling it, so running the command with
     * the value already set still succeeds and returns 1.
     */
    private static int setBravirix(CommandSourceStack src, boolean val) throws CommandSyntaxException {
        // The source is resolved to a player, and the item is read from that player's main hand,
        // not from any target argument.
        ServerPlayer player = src.m_81375_();
        ItemStack hand = player.m_21205_();
        // An empty main hand is rejected before setDemonized is reached: a red error goes back to
        // the source and the result is 0, not 1.
        if (hand.m_41619_()) {
            src.m_81352_(Component.m_237113_("主手上没有持有物品！").m_130940_(ChatFormatting.RED));
            return 0;
        }
        // The two branches differ only in the value passed and in the feedback text and colour
        // (dark red when set, gray when cleared).
        if (val) {
            BravirixHelper.setDemonized(hand, true);
            src.m_288197_(() -> Component.m_237113_("已为主手物品附上鬼化属性。").m_130940_(ChatFormatting.DARK_RED), false);
        } else {
            BravirixHelper.setDemonized(hand, false);
            src.m_288197_(() -> Component.m_237113_("已移除主手物品的鬼化属性。").m_130940_(ChatFormatting.GRAY), false);
        }
        return 1;
    }
}
