// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData: an entity's synched values, by accessor id.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> itemsById = new TreeMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: the next id after those of the class's superclasses */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id;
        if (ENTITY_ID_POOL.containsKey(type)) id = ENTITY_ID_POOL.get(type) + 1;
        else {
            id = 0;
            for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ENTITY_ID_POOL.containsKey(c)) { id = ENTITY_ID_POOL.get(c) + 1; break; }
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        ENTITY_ID_POOL.put(type, id);
        return serializer.m_135021_(id);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.m_135015_();
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        // Minecraft also rejects here an accessor whose serializer is not registered; this stub
        // has no such check.
        if (itemsById.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        itemsById.put(id, new DataItem<>(accessor, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<T> item = (DataItem<T>) itemsById.get(accessor.m_135015_());
        if (item == null) throw new IllegalArgumentException("Unknown data id " + accessor.m_135015_() + " for " + entity);
        return item;
    }

    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> accessor) { return item(accessor).value; }

    /** set: a changed value calls the entity's onSyncedDataUpdated */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> item = item(accessor);
        if (!Objects.equals(value, item.value)) {
            item.value = value;
            // Only onSyncedDataUpdated is called; Minecraft also marks the item and the whole data
            // dirty so that the change gets sent to clients.
            entity.m_7350_(accessor);
        }
    }

    /** Host hook: takes every value of the other entity's data (copied through the serializers), as the client does
     *  when the server's values arrive, calling onSyncedDataUpdated for each value that changed or was missing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void standin$copyFrom(SynchedEntityData other) {
        for (DataItem<?> src : other.itemsById.values()) {
            EntityDataAccessor acc = src.accessor;
            Object copy = acc.m_135016_().m_7020_(src.value);
            DataItem mine = itemsById.get(acc.m_135015_());
            if (mine == null) itemsById.put(acc.m_135015_(), new DataItem(acc, copy));
            else if (Objects.equals(mine.value, copy)) continue;
            else mine.value = copy;
            entity.m_7350_(acc);
        }
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }
}
