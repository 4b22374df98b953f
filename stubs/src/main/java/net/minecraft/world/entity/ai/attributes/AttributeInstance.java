// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: a base value with modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps a base value and modifiers grouped by operation, recomputing the value on each call where
 * vanilla caches it until marked dirty; every modifier here is added permanently and so saved, as
 * there is no transient-modifier method.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<AttributeModifier.Operation, Set<AttributeModifier>> modifiersByOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<UUID, AttributeModifier> modifierById = new HashMap<>();
    private final Set<AttributeModifier> permanentModifiers = new HashSet<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
        for (AttributeModifier.Operation op : AttributeModifier.Operation.values()) modifiersByOperation.put(op, new LinkedHashSet<>());
    }

    /** getAttribute */
    public Attribute m_22099_() {
        return attribute;
    }

    /** getBaseValue */
    public double m_22115_() {
        return baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            onDirty.accept(this);
        }
    }

    private void addModifier(AttributeModifier modifier) {
        if (modifierById.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiersByOperation.get(modifier.m_22217_()).add(modifier);
        onDirty.accept(this);
    }

    /** addPermanentModifier: also saved */
    public void m_22125_(AttributeModifier modifier) {
        addModifier(modifier);
        permanentModifiers.add(modifier);
    }

    /** removeModifier */
    public void m_22130_(AttributeModifier modifier) {
        modifiersByOperation.get(modifier.m_22217_()).remove(modifier);
        modifierById.remove(modifier.m_22209_());
        permanentModifiers.remove(modifier);
        onDirty.accept(this);
    }

    /** getValue: (base + additions) * (1 + base multipliers) * each total multiplier, clamped. */
    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.ADDITION)) value += m.m_22218_();
        double result = value;
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.MULTIPLY_BASE)) result += value * m.m_22218_();
        for (AttributeModifier m : modifiersByOperation.get(AttributeModifier.Operation.MULTIPLY_TOTAL)) result *= 1.0D + m.m_22218_();
        return attribute.m_6740_(result);
    }

    /** save: Name, Base and the permanent Modifiers */
    public CompoundTag m_22136_() {
        CompoundTag tag = new CompoundTag();
        ResourceLocation key = BuiltInRegistries.f_256951_.m_7981_(attribute);
        // Vanilla writes the registry key without this null fallback.
        tag.m_128359_("Name", key == null ? "" : key.toString());
        tag.m_128347_("Base", baseValue);
        if (!permanentModifiers.isEmpty()) {
            ListTag list = new ListTag();
            for (AttributeModifier m : permanentModifiers) list.add(m.m_22219_());
            tag.m_128365_("Modifiers", list);
        }
        return tag;
    }

    /** load */
    public void m_22113_(CompoundTag tag) {
        baseValue = tag.m_128459_("Base");
        if (tag.m_128425_("Modifiers", 9)) {
            ListTag list = tag.m_128437_("Modifiers", 10);
            for (int i = 0; i < list.size(); i++) {
                AttributeModifier m = AttributeModifier.m_22212_(list.m_128728_(i));
                if (m == null) continue;
                // Unlike vanilla's load, which puts loaded modifiers straight into its maps, an
                // existing modifier with the same id is removed first so addModifier doesn't
                // throw.
                AttributeModifier old = modifierById.get(m.m_22209_());
                if (old != null) m_22130_(old);
                m_22125_(m);
            }
        }
        onDirty.accept(this);
    }
}
