/*
 * Registers the /shaker camera <players> <duration> <intensity> command. It sends one shake packet
 * to each selected player and reports the number of players back to the command source.
 */
package com.bravirix.camera;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ShakerCommand {

    /**
     * Upper bound for the duration argument, in seconds; the float argument parser rejects larger
     * values before execShake runs.
     */
    private static final float MAX_DURATION = 600.0F;

    private ShakerCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // The requires predicate gates the whole command tree on the source. Duration is bounded
        // to 0.05..MAX_DURATION and intensity to 0..45 by their argument types.
        d.register(Commands.m_82127_("shaker")
                .requires(s -> s.m_6761_(1))
                .then(Commands.m_82127_("camera")
                        .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("duration", FloatArgumentType.floatArg(0.05F, MAX_DURATION))
                                        .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0.0F, 45.0F))
                                                .executes(c -> execShake(c, FloatArgumentType.getFloat(c, "intensity"))))))));
    }

    /**
     * The command's integer result is the number of players a packet was sent to.
     */
    private static int execShake(CommandContext<CommandSourceStack> ctx, float intensity) throws CommandSyntaxException {
        float duration = FloatArgumentType.getFloat(ctx, "duration");
        int count = 0;
        // Each player gets a separate packet instance built from the same intensity and duration.
        for (ServerPlayer p : EntityArgument.m_91477_(ctx, "players")) {
            CameraShakePacket.sendTo(p, CameraShakePacket.shake(intensity, duration));
            ++count;
        }
        // count changes inside the loop, so it is copied to a final local that the message lambda
        // below can capture.
        final int applied = count;
        // The message is built through a supplier. For example, three players with duration 2.0
        // and intensity 10.0 produce text naming 3 players, 2.0 seconds and strength 10.0.
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a已让 " + applied + " 名玩家的摄像机摇晃 "
                        + duration + " 秒（强度 " + intensity + "）"),
                true);
        return count;
    }
}
