// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap: one living entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Creates instances on first request and records syncable ones as dirty, but nothing here reads or
 * clears that set. Unlike vanilla, m_22181_ stores the instance it looks up, so it is saved
 * afterwards, and m_22168_ skips unknown names without logging a warning.
 */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Set<AttributeInstance> dirtyAttributes = new LinkedHashSet<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    private void onAttributeModified(AttributeInstance instance) {
        if (instance.m_22099_().m_22086_()) dirtyAttributes.add(instance);
    }

    /** getSyncableAttributes */
    public Collection<AttributeInstance> m_22170_() {
        return attributes.values().stream().filter(i -> i.m_22099_().m_22086_()).toList();
    }

    /** getInstance: null if this entity has no such attribute */
    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            instance = supplier.m_22250_(this::onAttributeModified, attribute);
            if (instance != null) attributes.put(attribute, instance);
        }
        return instance;
    }

    /** getValue */
    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = m_22146_(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return instance.m_22135_();
    }

    /** save */
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : attributes.values()) list.add(instance.m_22136_());
        return list;
    }

    /** load */
    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation key = ResourceLocation.m_135820_(list.m_128728_(i).m_128461_("Name"));
            Attribute attribute = key == null ? null : BuiltInRegistries.f_256951_.m_7745_(key);
            AttributeInstance instance = attribute == null ? null : m_22146_(attribute);
            if (instance != null) instance.m_22113_(list.m_128728_(i));
        }
    }
}
