// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: who a message goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.simple.SimpleChannel;
import standin.Host;
import standin.Net;

public class PacketDistributor<T> {
    /** How far (blocks, horizontally) a player tracks an entity in the same level: the server's view distance of 10 chunks. */
    public static final double TRACKING_RANGE = 160.0;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((d, p) -> List.of(p.get()), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>((d, v) -> List.of(), NetworkDirection.PLAY_TO_SERVER);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((d, v) -> players(), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>((d, k) -> inDimension(k.get()), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((d, t) -> near(t.get()), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>((d, e) -> tracking(e.get(), false), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((d, e) -> tracking(e.get(), true), NetworkDirection.PLAY_TO_CLIENT);

    private final BiFunction<PacketDistributor<T>, Supplier<T>, List<ServerPlayer>> targets;
    private final NetworkDirection direction;

    public PacketDistributor(BiFunction<PacketDistributor<T>, Supplier<T>, List<ServerPlayer>> targets, NetworkDirection direction) {
        this.targets = targets;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> targets.apply(this, input));
    }

    private static List<ServerPlayer> players() {
        return Host.server == null ? List.of() : new ArrayList<>(Host.server.m_6846_().m_11314_());
    }

    private static List<ServerPlayer> inDimension(ResourceKey<Level> dim) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : players()) if (p.m_9236_().m_46472_().equals(dim)) out.add(p);
        return out;
    }

    private static List<ServerPlayer> near(TargetPoint t) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : players()) {
            if (p == t.excluded || !p.m_9236_().m_46472_().equals(t.dim)) continue;
            double dx = t.x - p.m_20185_(), dy = t.y - p.m_20186_(), dz = t.z - p.m_20189_();
            if (dx * dx + dy * dy + dz * dz < t.r2) out.add(p);
        }
        return out;
    }

    /** The players in the entity's level within TRACKING_RANGE of it (horizontally), plus the entity itself when it is a player and self is asked. */
    private static List<ServerPlayer> tracking(Entity entity, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : players()) {
            if (p == entity) {
                if (self) out.add(p);
                continue;
            }
            if (p.m_9236_() != entity.m_9236_()) continue;
            double dx = p.m_20185_() - entity.m_20185_(), dz = p.m_20189_() - entity.m_20189_();
            // Tracking is judged here by horizontal distance alone, while Forge sends to the
            // players that the server's entity tracker holds for the entity, whose range depends
            // on the entity type.
            if (dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE) out.add(p);
        }
        return out;
    }

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x, y, z, r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this(null, x, y, z, r2, dim);
        }
    }

    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayer>> players) {
            this.direction = direction;
            this.players = players;
        }

        /** Host: sends the message through standin.Net to each target player (or to the server). */
        public void standin$send(SimpleChannel channel, Object message) {
            if (direction == NetworkDirection.PLAY_TO_SERVER) {
                Net.toServer(channel, message);
                return;
            }
            for (ServerPlayer p : players.get()) Net.toClient(channel, p, message);
        }
    }
}
