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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import standin.Out;

/** Who runs a command, where and with what permission level; feedback goes to its CommandSource. */
public class CommandSourceStack implements SharedSuggestionProvider {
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

    /** Host: the source of a command run by an entity; a player's permission level is its op level on the server. */
    public static CommandSourceStack standin$of(Entity entity) {
        Level level = entity.m_9236_();
        ServerLevel serverLevel = level instanceof ServerLevel sl ? sl : null;
        MinecraftServer server = entity instanceof ServerPlayer p ? p.f_8924_ : serverLevel != null ? serverLevel.m_7654_() : null;
        int permission = entity instanceof ServerPlayer p && server != null ? server.m_129944_(p.m_36316_()) : 0;
        return new CommandSourceStack(new EntitySource(entity), new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()),
            new Vec2(entity.m_146909_(), entity.m_146908_()), serverLevel, permission, entity.m_7755_().getString(), entity.m_5446_(), server, entity);
    }

    /** Host: the server console's source (level 4, in the overworld, no entity); what it is told goes to the log. */
    public static CommandSourceStack standin$console(MinecraftServer server) {
        CommandSource console = new CommandSource() {
            @Override public void m_213846_(Component message) { Out.print("log", message.getString()); }
            @Override public boolean m_6999_() { return true; }
            @Override public boolean m_7028_() { return true; }
            @Override public boolean m_6102_() { return true; }
        };
        return new CommandSourceStack(console, Vec3.f_82478_, Vec2.f_82462_, server.m_129783_(), 4, "Server", Component.m_237113_("Server"), server, null);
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

    /** getEntityOrException */
    public Entity m_81374_() throws CommandSyntaxException {
        if (entity == null) throw ERROR_NOT_ENTITY.create();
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

    /** isPlayer */
    public boolean m_230897_() {
        return entity instanceof ServerPlayer;
    }

    /** hasPermission */
    @Override
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getTextName */
    public String m_81368_() {
        return textName;
    }

    /** getDisplayName */
    public Component m_81357_() {
        return displayName;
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
        boolean self = source.m_6999_();
        boolean admins = broadcastToAdmins && source.m_6102_();
        if (!self && !admins) return;
        Component text = message.get();
        if (self) source.m_213846_(text);
        if (admins) broadcastToAdmins(text);
    }

    private void broadcastToAdmins(Component message) {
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

        @Override public boolean m_6999_() { return true; }
        @Override public boolean m_7028_() { return true; }
        @Override public boolean m_6102_() { return true; }
    }
}
