// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A parsed player name, UUID or @-selector, resolved against the server when the command runs. */
public class EntitySelector {
    final int maxResults;
    final boolean includesEntities;
    final boolean worldLimited;
    final Predicate<Entity> predicate;
    final Double minDistance;
    final Double maxDistance;
    final Order order;
    final boolean currentEntity;
    final String playerName;
    final UUID entityUUID;
    final boolean usesSelector;

    EntitySelector(int maxResults, boolean includesEntities, boolean worldLimited, Predicate<Entity> predicate, Double minDistance,
                   Double maxDistance, Order order, boolean currentEntity, String playerName, UUID entityUUID, boolean usesSelector) {
        this.maxResults = maxResults;
        this.includesEntities = includesEntities;
        this.worldLimited = worldLimited;
        this.predicate = predicate;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.order = order;
        this.currentEntity = currentEntity;
        this.playerName = playerName;
        this.entityUUID = entityUUID;
        this.usesSelector = usesSelector;
    }

    public int getMaxResults() { return maxResults; }
    public boolean includesEntities() { return includesEntities; }
    public boolean isSelfSelector() { return currentEntity; }

    /** The options' test, with the distance measured from where the command runs. */
    private Predicate<Entity> predicateAt(Vec3 pos) {
        // Distances are measured from the source's own position in this stub, whereas Minecraft's
        // selector can first move that point by its x, y and z options and can also filter by a
        // dx, dy and dz box, which this stub never tests.
        if (minDistance == null && maxDistance == null) return predicate;
        return predicate.and(e -> {
            double d = distanceSqr(e, pos);
            return (minDistance == null || d >= minDistance * minDistance) && (maxDistance == null || d <= maxDistance * maxDistance);
        });
    }

    /** An @-selector needs permission level 2. */
    private void checkPermissions(CommandSourceStack source) throws CommandSyntaxException {
        if (usesSelector && !source.m_6761_(2)) throw EntityArgument.ERROR_SELECTORS_NOT_ALLOWED.create();
    }

    /** findSinglePlayer */
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> list = m_121166_(source);
        if (list.size() != 1) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return list.get(0);
    }

    /** findPlayers */
    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        checkPermissions(source);
        if (playerName != null) return listOf(playerByName(source));
        if (entityUUID != null) return listOf(source.m_81377_().m_6846_().m_11259_(entityUUID));
        Predicate<Entity> test = predicateAt(source.m_81371_());
        if (currentEntity) {
            return source.m_81373_() instanceof ServerPlayer p && test.test(p) ? listOf(p) : Collections.emptyList();
        }
        List<ServerPlayer> list = new ArrayList<>();
        for (ServerPlayer p : source.m_81377_().m_6846_().m_11314_()) {
            if ((!worldLimited || p.m_9236_() == source.m_81372_()) && test.test(p)) list.add(p);
        }
        return sortAndLimit(source.m_81371_(), list);
    }

    /** The online player of that name, ignoring case (getPlayerByName). */
    private ServerPlayer playerByName(CommandSourceStack source) {
        for (ServerPlayer p : source.m_81377_().m_6846_().m_11314_()) {
            if (p.m_7755_().getString().equalsIgnoreCase(playerName)) return p;
        }
        return null;
    }

    private static <T> List<T> listOf(T value) {
        if (value == null) return Collections.emptyList();
        List<T> list = new ArrayList<>(1);
        list.add(value);
        return list;
    }

    private <T extends Entity> List<T> sortAndLimit(Vec3 pos, List<T> list) {
        if (list.size() > 1) order.sort(pos, list);
        return list.subList(0, Math.min(maxResults, list.size()));
    }

    static double distanceSqr(Entity e, Vec3 pos) {
        double dx = e.m_20185_() - pos.f_82479_, dy = e.m_20186_() - pos.f_82480_, dz = e.m_20189_() - pos.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The sort option: nearest, furthest, random or arbitrary (as found). */
    enum Order {
        NEAREST, FURTHEST, RANDOM, ARBITRARY;

        <T extends Entity> void sort(Vec3 pos, List<T> list) {
            switch (this) {
                case NEAREST -> list.sort(Comparator.comparingDouble(e -> distanceSqr(e, pos)));
                case FURTHEST -> list.sort(Comparator.comparingDouble((T e) -> distanceSqr(e, pos)).reversed());
                case RANDOM -> Collections.shuffle(list);
                default -> {}
            }
        }
    }
}
