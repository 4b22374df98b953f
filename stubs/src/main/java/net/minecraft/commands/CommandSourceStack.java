// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where and with what permission level; feedback goes to its CommandSource. */
public class CommandSourceStack implements SharedSuggestionProvider {
    /**
     * These are fixed English texts, where Minecraft's messages are translatable and follow the
     * client's language.
     */
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY = new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return worldPosition;
    }

    /** getRotation */
    public Vec2 m_81376_() {
        return rotation;
    }

    /** getEntity: null for the server console. */
    public Entity m_81373_() {
        return entity;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    /** getPlayer: null unless a player runs the command. */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    /** hasPermission */
    @Override
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getOnlinePlayerNames */
    @Override
    public Collection<String> m_5982_() {
        List<String> names = new ArrayList<>();
        if (server != null) for (ServerPlayer p : server.m_6846_().m_11314_()) names.add(p.m_7755_().getString());
        return names;
    }

    /**
     * sendSuccess: the message to this source (if it takes feedback); with broadcastToAdmins also to every
     * other op as grey italic "[Name: message]".
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // No silent flag is checked, unlike Minecraft, where a source with suppressed output gets
        // no feedback.
        boolean self = source.m_6999_();
        boolean admins = broadcastToAdmins && source.m_6102_();
        if (!self && !admins) return;
        Component text = message.get();
        if (self) source.m_213846_(text);
        if (admins) broadcastToAdmins(text);
    }

    private void broadcastToAdmins(Component message) {
        // Unlike Minecraft, the sendCommandFeedback game rule is not consulted and nothing reaches
        // the server console; any player whose profile permission is above zero gets the line.
        if (server == null) return;
        Component line = Component.m_237113_("[").m_7220_(displayName).m_7220_(Component.m_237113_(": ")).m_7220_(message)
            .m_7220_(Component.m_237113_("]")).m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (p == source || source instanceof EntitySource es && es.entity == p) continue;
            if (server.m_129944_(p.m_36316_()) > 0) p.m_213846_(line);
        }
    }

    /** sendFailure: the message in red, to this source. */
    public void m_81352_(Component message) {
        if (source.m_7028_()) source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    /** An entity as a command source: a player reads feedback as system chat, other entities read nothing. */
    private record EntitySource(Entity entity) implements CommandSource {
        @Override
        public void m_213846_(Component message) {
            if (entity instanceof ServerPlayer player) player.m_213846_(message);
        }

        /**
         * These answer true for every entity, unlike Minecraft, where a non-player entity takes no
         * feedback and a player's success feedback follows the sendCommandFeedback game rule.
         */
        @Override public boolean m_6999_() { return true; }
        @Override public boolean m_7028_() { return true; }
        @Override public boolean m_6102_() { return true; }
    }
}
