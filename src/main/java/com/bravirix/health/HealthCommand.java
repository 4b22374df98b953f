/*
 * Registers a "health" command for player targets with two forms. "targets max value" writes a new
 * maximum-health value and lowers any current health above it. "targets value" sets current
 * health, clamped to the range 0 to each player's maximum. Both forms accept only 0.5 to 1024,
 * because the float argument type enforces the bounds before either executor runs. Each returns
 * the number of players it changed and sends feedback with the value rounded to the nearest 0.5.
 */
package com.bravirix.health;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class HealthCommand {

    private static final float MIN_VALUE = 0.5F;
    private static final float MAX_VALUE = 1024.0F;

    private HealthCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("health")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82127_("max")
                                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(MIN_VALUE, MAX_VALUE))
                                                .executes(HealthCommand::setMaximumHealth))
                                )
                                .then(Commands.m_82129_("value", FloatArgumentType.floatArg(MIN_VALUE, MAX_VALUE))
                                        .executes(HealthCommand::setCurrentHealth))
                        )
        );
    }

    private static int setMaximumHealth(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "targets");
        float value = FloatArgumentType.getFloat(ctx, "value");

        int count = 0;
        for (ServerPlayer player : targets) {
            // A player without this attribute instance is skipped and is not counted in the
            // result.
            AttributeInstance instance = player.m_21051_(Attributes.f_22276_);
            if (instance == null) {
                continue;
            }
            instance.m_22100_(value);
            // Health is compared with the raw value written above. For example, health 20 with a
            // new value of 10 drops to 10, while health 8 is left as it is.
            if (player.m_21223_() > value) {
                player.m_21153_(value);
            }
            count++;
        }

        // Rounding is for the message only; players receive the unrounded argument.
        final float formatted = round(value);
        final int applied = count;
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a已将 §e" + applied + " §a名玩家的生命上限设为 §c" + formatted + "§a（当前血量已按上限夹紧）"),
                true
        );
        return count;
    }

    private static int setCurrentHealth(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "targets");
        float value = FloatArgumentType.getFloat(ctx, "value");

        int count = 0;
        for (ServerPlayer player : targets) {
            float cap = player.m_21233_();
            // Since the argument is at least 0.5, the lower bound of 0 never applies. Only the cap
            // matters: a value of 30 on a player whose maximum is 20 sets health to 20. Every
            // target is counted, even if clamped.
            float clamped = Mth.m_14036_(value, 0.0F, cap);
            player.m_21153_(clamped);
            count++;
        }

        final float formatted = round(value);
        final int applied = count;
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a已将 §e" + applied + " §a名玩家的当前血量设为 §c" + formatted),
                true
        );
        return count;
    }

    private static float round(float value) {
        // The value is doubled, rounded and halved, which gives the nearest half-point. For
        // example, 7.3 → 14.6 → 15 → 7.5, and 7.25 → 14.5 → 15 → 7.5, because Math.round rounds
        // halves up.
        float rounded = Math.round(value * 2.0F) / 2.0F;
        if (rounded == Math.rint(rounded)) {
            return (int) rounded;
        }
        return rounded;
    }
}
