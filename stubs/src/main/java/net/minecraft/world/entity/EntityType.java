// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: a factory, a category and a size, kept in BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Builds entity types with Builder and registers ITEM and PLAYER in the entity-type registry;
 * unlike vanilla, a type here keeps no fire immunity or required feature flags, and building with
 * an id does no data-fixer type lookup.
 */
public class EntityType<T extends Entity> {
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(20));
    /** PLAYER */
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20697_(MobCategory.MISC).m_20698_().m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final boolean serialize;
    private final boolean summon;
    private final float width;
    private final float height;
    private final int clientTrackingRange;
    private final int updateInterval;
    private String descriptionId;

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        BuiltInRegistries.f_256780_.standin$register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, float width, float height, int range, int interval) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.summon = summon;
        this.width = width;
        this.height = height;
        this.clientTrackingRange = range;
        this.updateInterval = interval;
    }

    /** getKey */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return BuiltInRegistries.f_256780_.m_7981_(type);
    }

    /** byString */
    public static Optional<EntityType<?>> m_20632_(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        return rl == null ? Optional.empty() : Optional.ofNullable(BuiltInRegistries.f_256780_.m_7745_(rl));
    }

    /** by: the type named by a tag's "id" */
    public static Optional<EntityType<?>> m_20637_(CompoundTag tag) {
        return m_20632_(tag.m_128461_("id"));
    }

    /** create: a new entity of the tag's type, loaded from the tag */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        return m_20637_(tag).map(t -> t.m_20615_(level)).map(e -> {
            e.m_20258_(tag);
            return e;
        });
    }

    /** loadEntityRecursive: creates the entity from the tag (with its passengers, which the stand-in doesn't keep) */
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> then) {
        return m_20642_(tag, level).map(then).orElse(null);
    }

    /** create */
    public T m_20615_(Level level) {
        // Calls the factory directly, whereas vanilla first returns null for a type whose feature
        // flags the level doesn't enable.
        return factory.m_20721_(this, level);
    }

    /** canSerialize */
    public boolean m_20584_() { return serialize; }

    /** getWidth */
    public float m_20678_() { return width; }

    /** getHeight */
    public float m_20679_() { return height; }

    /** clientTrackingRange */
    public int m_20681_() { return clientTrackingRange; }

    /** getDescriptionId: "entity.<namespace>.<path>" */
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation key = m_20613_(this);
            // For a null key vanilla's Util.makeDescriptionId writes "unregistered_sadface" rather
            // than "unregistered".
            descriptionId = key == null ? "entity.unregistered" : "entity." + key.m_135827_() + "." + key.m_135815_();
        }
        return descriptionId;
    }

    /** getDescription */
    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    @Override
    public String toString() {
        return m_20675_();
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean summon = true;
        private float width = 0.6F, height = 1.8F;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** createNothing: a type with no factory */
        public static <T extends Entity> Builder<T> m_20697_(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** clientTrackingRange */
        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** updateInterval */
        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        /** noSave */
        public Builder<T> m_20698_() {
            this.serialize = false;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, serialize, summon, width, height, clientTrackingRange, updateInterval);
        }
    }

    public static interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }
}
