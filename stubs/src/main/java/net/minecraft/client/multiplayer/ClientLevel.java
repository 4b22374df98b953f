// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of one dimension.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import standin.Host;

public class ClientLevel extends Level {
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** The server level of the same dimension, which block and time reads go to. */
    private ServerLevel serverLevel() {
        return Host.server == null ? null : Host.server.m_129880_(m_46472_());
    }

    /** addEntity: the host's entity tracking adds client copies here. */
    public void m_104627_(int id, Entity entity) {
        m_171642_(id, Entity.RemovalReason.DISCARDED);
        entitiesById.put(id, entity);
        if (entity instanceof AbstractClientPlayer p) players.add(p);
    }

    /** removeEntity */
    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity e = entitiesById.remove(id);
        if (e == null) return;
        e.m_142687_(reason);
        players.remove(e);
    }

    /** getEntity by id */
    @Override
    public Entity m_6815_(int id) {
        return entitiesById.get(id);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        return new ArrayList<>(entitiesById.values());
    }

    /** players */
    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }

    /** getPlayerByUUID */
    @Override
    public Player m_46003_(UUID uuid) {
        for (AbstractClientPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** getBlockState: read from the server level of this dimension. */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        ServerLevel l = serverLevel();
        return l == null ? Blocks.f_50016_.m_49966_() : l.m_8055_(pos);
    }

    /** getGameTime: the server level's. */
    @Override
    public long m_46467_() {
        ServerLevel l = serverLevel();
        return l == null ? 0L : l.m_46467_();
    }

    /** getDayTime: the server level's. */
    @Override
    public long m_46468_() {
        ServerLevel l = serverLevel();
        return l == null ? 0L : l.m_46468_();
    }
}
