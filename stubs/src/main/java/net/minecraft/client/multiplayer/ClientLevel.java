// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of one dimension.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import standin.Host;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** The server level of the same dimension, which block and time reads go to. */
    private ServerLevel serverLevel() {
        return Host.server == null ? null : Host.server.m_129880_(m_46472_());
    }

    /** addEntity: the host's entity tracking puts a client copy here (replacing one with the same id). */
    public void m_104627_(int id, Entity entity) {
        if (m_6815_(id) != entity) m_171642_(id, Entity.RemovalReason.DISCARDED);
        standin$putEntity(entity);
    }

    /** removeEntity */
    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity e = m_6815_(id);
        if (e == null) return;
        e.m_142687_(reason);
        standin$removeEntity(e);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : standin$entities()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    /** Host: a particle added, which the particle engine would draw. */
    public record Particle(ParticleOptions options, double x, double y, double z) {}

    /** Host: the particles added so far. */
    public final List<Particle> standin$particles = new ArrayList<>();

    /** addParticle */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        standin$particles.add(new Particle(particle, x, y, z));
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
