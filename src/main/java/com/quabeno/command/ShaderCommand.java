/*
 * Defines the "shader" command, which forces shaders on or off for chosen players, optionally
 * naming a pack, or lifts that lock. For each selected player without "1" in m_19880_(), setLock
 * and clearLock first update ShaderLockStore, whose entry is replayed at the next login, then send
 * the matching packet to that player only. Both then build one summary line, send it to every
 * online player passing m_20310_(2), and return how many players were affected.
 */
package com.quabeno.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.quabeno.network.NetworkHandler;
import com.quabeno.network.ShaderControlPacket;
import com.quabeno.server.ShaderLockStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class ShaderCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Shape: shader <players> true [filename], shader <players> false, shader <players> clear;
        // only sources passing m_6761_(2) may use it. Example: "shader @a true My Pack.zip" passes
        // "My Pack.zip" whole as the pack, since greedyString takes the rest of the input, spaces
        // included.
        dispatcher.register(Commands.m_82127_("shader")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                        .then(Commands.m_82127_("true")
                                .executes(ctx -> setLock(ctx, true, null))
                                .then(Commands.m_82129_("filename", StringArgumentType.greedyString())
                                        .executes(ctx -> setLock(ctx, true,
                                                StringArgumentType.getString(ctx, "filename")))
                                )
                        )
                        .then(Commands.m_82127_("false")
                                .executes(ctx -> setLock(ctx, false, null)))
                        .then(Commands.m_82127_("clear")
                                .executes(ShaderCommand::clearLock))
                )
        );
    }

    private static int setLock(CommandContext<CommandSourceStack> ctx, boolean enabled, String shaderPack)
            throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "players");
        ShaderControlPacket.Action action = enabled
                ? ShaderControlPacket.Action.FORCE_ON
                : ShaderControlPacket.Action.FORCE_OFF;

        List<String> success = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        for (ServerPlayer p : players) {
            // Players whose m_19880_() holds "1" are listed as skipped and get neither a stored
            // lock nor a packet.
            if (p.m_19880_().contains("1")) {
                skipped.add(p.m_5446_().getString());
                continue;
            }
            // The store entry is what ShaderController replays on login, while the packet changes
            // the client right away.
            ShaderLockStore.set(p.m_20148_(), enabled, shaderPack);
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new ShaderControlPacket(action, shaderPack)
            );
            success.add(p.m_5446_().getString());
        }

        String label = enabled ? "强制开启" : "强制关闭";
        StringBuilder sb = new StringBuilder();
        if (!success.isEmpty()) {
            sb.append(label).append("光影(含锁定生效)");
            if (shaderPack != null) {
                sb.append(" [光影包:").append(shaderPack).append("]");
            }
            sb.append(": ").append(String.join(", ", success));
        }
        if (!skipped.isEmpty()) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append("跳过(tag=1免疫): ").append(String.join(", ", skipped));
        }
        // Reached only when both lists are empty, that is, when the players collection had no
        // elements.
        if (sb.length() == 0) {
            sb.append("无效目标(全部为 tag=1 跳过)");
        }

        MinecraftServer server = ctx.getSource().m_81377_();
        broadcastToOps(server, sb.toString());
        // The result counts only players actually locked, so skipped players add nothing;
        // Brigadier treats it as the command result.
        return success.size();
    }

    private static int clearLock(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "players");

        List<String> success = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        for (ServerPlayer p : players) {
            if (p.m_19880_().contains("1")) {
                skipped.add(p.m_5446_().getString());
                continue;
            }
            // Removing the entry means the next login sends nothing, and the CLEAR packet makes
            // the client queue a restore of its own setting.
            ShaderLockStore.remove(p.m_20148_());
            NetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new ShaderControlPacket(ShaderControlPacket.Action.CLEAR)
            );
            success.add(p.m_5446_().getString());
        }

        StringBuilder sb = new StringBuilder();
        if (!success.isEmpty()) {
            sb.append("已解除光影锁: ").append(String.join(", ", success));
        }
        if (!skipped.isEmpty()) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append("跳过(tag=1免疫): ").append(String.join(", ", skipped));
        }
        if (sb.length() == 0) {
            sb.append("无效目标(全部为 tag=1 跳过)");
        }

        MinecraftServer server = ctx.getSource().m_81377_();
        broadcastToOps(server, sb.toString());
        return success.size();
    }

    private static void broadcastToOps(MinecraftServer server, String message) {
        // Each online player passing m_20310_(2) gets the summary; the sender sees it only if they
        // pass that check too.
        if (server == null) return;
        Component msg = Component.m_237113_(message);
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (p.m_20310_(2)) {
                p.m_213846_(msg);
            }
        }
    }
}
