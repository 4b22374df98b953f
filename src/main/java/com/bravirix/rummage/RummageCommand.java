/*
 * Registers the rummage command, gated by m_6761_(2) on the source, and routes each branch to a
 * handler. The handlers work on the QteState of the source's own ServerLevel, except hand, which
 * toggles a tag on the held item through RummageEventHandler. Range branches take the first corner
 * as a block-position argument and the second as three integers. They reject boxes larger than
 * MAX_RANGE_VOLUME before touching state and describe the normalised box with rangeSpan. Each
 * handler reports through the command source and returns an int as the command result.
 */
package com.bravirix.rummage;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * /rummage 指令：管理当前维度下的 QTE 翻找容器。
 * <p>
 *   /rummage qte &lt;pos&gt;            切换单格QTE标记
 *   /rummage qte hand                 给手持物品添加/移除QTE属性
 *   /rummage qte &lt;pos&gt; &lt;x2&gt; &lt;y2&gt; &lt;z2&gt;        按矩形范围填充QTE标记
 *   /rummage qte remove &lt;pos&gt;         单格取消QTE标记
 *   /rummage qte remove &lt;pos&gt; &lt;x2&gt; &lt;y2&gt; &lt;z2&gt;       按矩形范围取消QTE标记
 *   /rummage qte list                 列出当前维度所有QTE容器
 *   /rummage qte clear                清空当前维度所有QTE标记
 * </p>
 * <p>
 * 该指令需要管理员权限（op 2+），QTE 范围上限为 100 000 个坐标。
 */
public final class RummageCommand {
    /**
     * A 50×50×40 box is exactly 100 000 cells and passes, while 50×50×41 (102 500) is refused.
     */
    private static final int MAX_RANGE_VOLUME = 100_000;

    private RummageCommand() {}

    /**
     * x2 y2 z2 are parsed by IntegerArgumentType rather than BlockPosArgument, so the second
     * corner must be written as whole numbers. Giving pos alone runs the single-cell handler, and
     * adding all three integers selects the range handler.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("rummage")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("qte")
                                // /rummage qte hand
                                .then(Commands.m_82127_("hand")
                                        .executes(RummageCommand::toggleHandQte))
                                // /rummage qte <pos>
                                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                        .executes(RummageCommand::toggleQte)
                                        // /rummage qte <p1> x2 y2 z2  → 填充范围
                                        .then(Commands.m_82129_("x2", IntegerArgumentType.integer())
                                                .then(Commands.m_82129_("y2", IntegerArgumentType.integer())
                                                        .then(Commands.m_82129_("z2", IntegerArgumentType.integer())
                                                                .executes(RummageCommand::fillRangeQte)))))
                                // /rummage qte remove <pos | range>
                                .then(Commands.m_82127_("remove")
                                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                                .executes(RummageCommand::removeQte)
                                                // /rummage qte remove <p1> x2 y2 z2
                                                .then(Commands.m_82129_("x2", IntegerArgumentType.integer())
                                                        .then(Commands.m_82129_("y2", IntegerArgumentType.integer())
                                                                .then(Commands.m_82129_("z2", IntegerArgumentType.integer())
                                                                        .executes(RummageCommand::removeRangeQte))))))
                                // /rummage qte list
                                .then(Commands.m_82127_("list")
                                        .executes(RummageCommand::listQte))
                                // /rummage qte clear
                                .then(Commands.m_82127_("clear")
                                        .executes(RummageCommand::clearQte))));
    }

    /**
     * An empty hand gives an error and result 0. Otherwise toggleQteTag receives the held stack
     * itself, and its boolean result picks the added or removed message.
     */
    private static int toggleHandQte(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            ctx.getSource().m_81352_(Component.m_237113_("§c手上没有物品"));
            return 0;
        }
        boolean added = RummageEventHandler.toggleQteTag(held);
        String name = held.m_41611_().getString();
        if (added) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§a已为 §f" + name + " §a添加 QTE 属性（放置后交互需 QTE 判定）"), false);
        } else {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§c已移除 §f" + name + " §c的 QTE 属性"), false);
        }
        return 1;
    }

    /**
     * Both branches return 1 because a toggle always changes the cell; only the message tells
     * whether it is now marked.
     */
    private static int toggleQte(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        BlockPos pos = BlockPosArgument.m_118242_(ctx, "pos");
        ServerLevel level = ctx.getSource().m_81372_();
        QteState state = QteState.get(level);
        boolean nowQte = state.toggle(pos);
        String coordStr = pos.m_123344_();
        if (nowQte) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§a已设置 §e" + coordStr + " §a为 QTE 翻找判定（开箱子前需按空格判定）"), false);
            return 1;
        } else {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§c已移除 §e" + coordStr + " §c的 QTE 翻找判定"), false);
            return 1;
        }
    }

    /**
     * Unlike toggleQte this never adds: an unmarked cell gives an error and result 0.
     */
    private static int removeQte(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        BlockPos pos = BlockPosArgument.m_118242_(ctx, "pos");
        ServerLevel level = ctx.getSource().m_81372_();
        QteState state = QteState.get(level);
        boolean removed = state.remove(pos);
        String coordStr = pos.m_123344_();
        if (removed) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§c已移除 §e" + coordStr + " §c的 QTE 翻找判定"), false);
            return 1;
        } else {
            ctx.getSource().m_81352_(Component.m_237113_("§c该坐标未设置 QTE 翻找判定"));
            return 0;
        }
    }

    private static int fillRangeQte(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        BlockPos p1 = BlockPosArgument.m_118242_(ctx, "pos");
        int x2 = ctx.getArgument("x2", Integer.class);
        int y2 = ctx.getArgument("y2", Integer.class);
        int z2 = ctx.getArgument("z2", Integer.class);
        BlockPos p2 = new BlockPos(x2, y2, z2);
        ServerLevel level = ctx.getSource().m_81372_();
        String span = rangeSpan(p1, p2);

        // Each side gets +1 because both corners are included, and the cast makes the product
        // long. For example, corners 0,0,0 and 99,9,99 give 100×10×100 = 100 000, the largest
        // allowed.
        long volume = (long) (Math.abs(p2.m_123341_() - p1.m_123341_()) + 1)
                   * (Math.abs(p2.m_123342_() - p1.m_123342_()) + 1)
                   * (Math.abs(p2.m_123343_() - p1.m_123343_()) + 1);
        if (volume > MAX_RANGE_VOLUME) {
            ctx.getSource().m_81352_(Component.m_237113_(
                    "§c范围体积过大：§e" + volume + " §c个坐标（上限 §e" + MAX_RANGE_VOLUME + "§c）"));
            return 0;
        }

        QteState state = QteState.get(level);
        // The result is the number of newly marked cells, so repeating a fill returns 0 even
        // though the command ran.
        int added = state.fillRange(p1, p2);
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a已将范围 §e" + span + " §a内的 §e" + added + " §a个坐标设置为 QTE 翻找判定"), false);
        return added;
    }

    /**
     * Mirrors fillRangeQte with the same volume limit, even though removal never adds entries, and
     * returns the number of cells unmarked.
     */
    private static int removeRangeQte(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        BlockPos p1 = BlockPosArgument.m_118242_(ctx, "pos");
        int x2 = ctx.getArgument("x2", Integer.class);
        int y2 = ctx.getArgument("y2", Integer.class);
        int z2 = ctx.getArgument("z2", Integer.class);
        BlockPos p2 = new BlockPos(x2, y2, z2);
        ServerLevel level = ctx.getSource().m_81372_();
        String span = rangeSpan(p1, p2);

        long volume = (long) (Math.abs(p2.m_123341_() - p1.m_123341_()) + 1)
                   * (Math.abs(p2.m_123342_() - p1.m_123342_()) + 1)
                   * (Math.abs(p2.m_123343_() - p1.m_123343_()) + 1);
        if (volume > MAX_RANGE_VOLUME) {
            ctx.getSource().m_81352_(Component.m_237113_(
                    "§c范围体积过大：§e" + volume + " §c个坐标（上限 §e" + MAX_RANGE_VOLUME + "§c）"));
            return 0;
        }

        QteState state = QteState.get(level);
        int removed = state.removeRange(p1, p2);
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§c已从范围 §e" + span + " §c内移除 §e" + removed + " §c个 QTE 翻找判定坐标"), false);
        return removed;
    }

    /**
     * Normalises corners the same way fillRange and removeRange do, so typing 5,0,1 and 2,3,0
     * prints 2,0,0 → 5,3,1 whichever corner came first.
     */
    private static String rangeSpan(BlockPos p1, BlockPos p2) {
        int xmin = Math.min(p1.m_123341_(), p2.m_123341_());
        int xmax = Math.max(p1.m_123341_(), p2.m_123341_());
        int ymin = Math.min(p1.m_123342_(), p2.m_123342_());
        int ymax = Math.max(p1.m_123342_(), p2.m_123342_());
        int zmin = Math.min(p1.m_123343_(), p2.m_123343_());
        int zmax = Math.max(p1.m_123343_(), p2.m_123343_());
        return xmin + "," + ymin + "," + zmin + " → " + xmax + "," + ymax + "," + zmax;
    }

    /**
     * Sends a header and then one feedback line per position in the unordered iteration of all().
     * An empty level returns 0; otherwise the result is the number of positions.
     */
    private static int listQte(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        QteState state = QteState.get(level);
        Set<BlockPos> all = state.all();
        if (all.isEmpty()) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§e当前维度没有 QTE 翻找判定的容器"), false);
            return 0;
        }
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§e当前维度 QTE 翻找判定容器 §7(" + all.size() + " 个)："), false);
        for (BlockPos p : all) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§7  §f" + p.m_123344_()), false);
        }
        return all.size();
    }

    private static int clearQte(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        QteState state = QteState.get(level);
        // The count must be taken before clear empties the set. The result is 1 even when there
        // was nothing to clear.
        int count = state.all().size();
        state.clear();
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§c已清空当前维度 §e" + count + " §c个 QTE 翻找判定容器"), false);
        return 1;
    }
}
