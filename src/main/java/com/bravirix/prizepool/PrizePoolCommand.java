package com.bravirix.prizepool;

import com.bravirix.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * /prizepool 指令（需 OP 权限）。
 *
 *   /prizepool create <奖池> [标题] [副标题]   创建奖池（标题不含空格，副标题可含空格；缺省为默认文字）
 *   /prizepool add <奖池>                      把主手物品（含数量与 NBT）加入奖池
 *   /prizepool remove <奖池> <物品ID>          移除奖池中该物品 ID 的全部物品
 *   /prizepool delete <奖池>                   删除奖池
 *   /prizepool list [奖池]                     列出所有奖池，或某个奖池的物品
 *   /prizepool draw <奖池> <玩家>              为每名玩家随机抽取一件物品，放入背包并弹窗提示
 */
public final class PrizePoolCommand {

    private PrizePoolCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("prizepool")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("create")
                                .then(Commands.m_82129_("name", StringArgumentType.string())
                                        .executes(c -> create(c, ""))
                                        .then(Commands.m_82129_("text", StringArgumentType.greedyString())
                                                .executes(c -> create(c, StringArgumentType.getString(c, "text"))))))
                        .then(Commands.m_82127_("add")
                                .then(poolName().executes(PrizePoolCommand::add)))
                        .then(Commands.m_82127_("remove")
                                .then(poolName()
                                        .then(Commands.m_82129_("item", StringArgumentType.greedyString())
                                                .executes(PrizePoolCommand::remove))))
                        .then(Commands.m_82127_("delete")
                                .then(poolName().executes(PrizePoolCommand::delete)))
                        .then(Commands.m_82127_("list")
                                .executes(PrizePoolCommand::listPools)
                                .then(poolName().executes(PrizePoolCommand::listItems)))
                        .then(Commands.m_82127_("draw")
                                .then(poolName()
                                        .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                                .executes(PrizePoolCommand::draw))))
        );
    }

    /** An existing pool's name, suggested from the saved pools. */
    private static RequiredArgumentBuilder<CommandSourceStack, String> poolName() {
        return Commands.m_82129_("name", StringArgumentType.string())
                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(
                        PrizePoolState.get(ctx.getSource().m_81377_()).poolNames(), builder));
    }

    private static int create(CommandContext<CommandSourceStack> ctx, String text) {
        String name = StringArgumentType.getString(ctx, "name");
        String title = PrizePoolState.DEFAULT_TITLE;
        String subtitle = PrizePoolState.DEFAULT_SUBTITLE;
        // The first word of the text is the title, the rest (if any) the subtitle.
        String[] parts = text.trim().split("\\s+", 2);
        if (!parts[0].isEmpty()) title = parts[0];
        if (parts.length > 1) subtitle = parts[1];
        PrizePoolState state = PrizePoolState.get(ctx.getSource().m_81377_());
        if (!state.create(name, title, subtitle)) {
            ctx.getSource().m_81352_(Component.m_237113_(state.hasPool(name)
                    ? "§c奖池已存在：" + name
                    : "§c奖池数量已达上限（" + PrizePoolState.MAX_POOLS + " 个）"));
            return 0;
        }
        String t = title, s = subtitle;
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已创建奖池 §e" + name
                + " §7（标题：" + t + "，副标题：" + s + "）"), true);
        return 1;
    }

    private static int add(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "name");
        ServerPlayer player = ctx.getSource().m_81375_();
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            ctx.getSource().m_81352_(Component.m_237113_("§c请先在主手持有要加入奖池的物品"));
            return 0;
        }
        PrizePoolState state = PrizePoolState.get(ctx.getSource().m_81377_());
        if (!state.addItem(name, held)) {
            ctx.getSource().m_81352_(Component.m_237113_(state.hasPool(name)
                    ? "§c奖池物品已达上限（" + PrizePoolState.MAX_ITEMS_PER_POOL + " 件）"
                    : "§c奖池不存在：" + name));
            return 0;
        }
        int size = state.getItems(name).size();
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已将 §e" + held.m_41786_().getString()
                + " x" + held.m_41613_() + " §a加入奖池 §e" + name + " §7（共 " + size + " 件）"), true);
        return 1;
    }

    private static int remove(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        String raw = StringArgumentType.getString(ctx, "item").trim();
        ResourceLocation id = ResourceLocation.m_135820_(raw);
        if (id == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c无效的物品 ID：" + raw));
            return 0;
        }
        int removed = PrizePoolState.get(ctx.getSource().m_81377_()).removeItem(name, id);
        if (removed < 0) {
            ctx.getSource().m_81352_(Component.m_237113_("§c奖池不存在：" + name));
            return 0;
        }
        if (removed == 0) {
            ctx.getSource().m_81352_(Component.m_237113_("§c奖池 " + name + " 中没有物品 " + id));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已从奖池 §e" + name + " §a移除 §e" + removed
                + " §a件 " + id), true);
        return removed;
    }

    private static int delete(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        if (!PrizePoolState.get(ctx.getSource().m_81377_()).removePool(name)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c奖池不存在：" + name));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已删除奖池 §e" + name), true);
        return 1;
    }

    private static int listPools(CommandContext<CommandSourceStack> ctx) {
        PrizePoolState state = PrizePoolState.get(ctx.getSource().m_81377_());
        List<String> names = state.poolNames();
        if (names.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§e当前没有奖池（/prizepool create <奖池> 创建）"), false);
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e奖池 §7(" + names.size() + " 个)："), false);
        for (String n : names) {
            PrizePoolState.PoolData pool = state.getPool(n);
            ctx.getSource().m_288197_(() -> Component.m_237113_("§7  §f" + n + " §8- §7" + pool.title()
                    + " / " + pool.subtitle() + " §8(" + pool.items().size() + " 件)"), false);
        }
        return names.size();
    }

    private static int listItems(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        PrizePoolState.PoolData pool = PrizePoolState.get(ctx.getSource().m_81377_()).getPool(name);
        if (pool == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c奖池不存在：" + name));
            return 0;
        }
        List<ItemStack> items = pool.items();
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e奖池 §f" + name + " §7（" + pool.title() + " / "
                + pool.subtitle() + "）§e共 " + items.size() + " 件："), false);
        for (ItemStack st : items) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§7  §f" + st.m_41786_().getString() + " x"
                    + st.m_41613_() + " §8" + ForgeRegistries.ITEMS.getKey(st.m_41720_())), false);
        }
        return items.size();
    }

    private static int draw(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "name");
        Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "players");
        PrizePoolState.PoolData pool = PrizePoolState.get(ctx.getSource().m_81377_()).getPool(name);
        if (pool == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c奖池不存在：" + name));
            return 0;
        }
        List<ItemStack> items = pool.items();
        if (items.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("§c奖池 " + name + " 中没有物品"));
            return 0;
        }
        for (ServerPlayer player : players) {
            // Every entry is equally likely; the player gets a copy, dropped at their feet when the
            // inventory is full.
            ItemStack prize = items.get(ThreadLocalRandom.current().nextInt(items.size())).m_41777_();
            NetworkHandler.sendTo(player, new PrizeDrawPacket(pool.title(), pool.subtitle(), prize.m_41777_()));
            if (!player.m_150109_().m_36054_(prize)) player.m_36176_(prize, false);
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a已为 §e" + players.size() + " §a名玩家从奖池 §e"
                + name + " §a抽奖"), true);
        return players.size();
    }
}
