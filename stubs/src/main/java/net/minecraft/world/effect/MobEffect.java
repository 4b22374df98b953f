// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: category, colour, attribute modifiers and the per-tick work of poison and wither.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    @Nullable private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** byId: by numeric registry id */
    @Nullable
    public static MobEffect m_19453_(int id) {
        return BuiltInRegistries.f_256974_.m_7942_(id);
    }

    /** getId: the numeric registry id */
    public static int m_19459_(MobEffect effect) {
        return BuiltInRegistries.f_256974_.m_7447_(effect);
    }

    /** applyEffectTick: poison hurts down to half a heart, wither hurts. */
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Only poison and wither do work here. Vanilla's applyEffectTick also heals for
        // regeneration and adds exhaustion for hunger, so those effects do nothing through this
        // stub.
        if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
        }
    }

    /** isDurationEffectTick: whether this tick applies the effect. */
    public boolean m_6584_(int duration, int amplifier) {
        int interval;
        if (this == MobEffects.f_19614_) {
            interval = 25 >> amplifier;
        } else if (this == MobEffects.f_19615_) {
            interval = 40 >> amplifier;
        } else {
            // Every other effect gives false. Vanilla gives true on each tick for hunger and uses
            // a 50-tick base interval for regeneration.
            return false;
        }
        return interval <= 0 || duration % interval == 0;
    }

    /** getDescriptionId: effect.namespace.path */
    public String m_19481_() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.f_256974_.m_7981_(this);
            if (key == null) return "effect.unregistered_sadface";
            descriptionId = "effect." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /** getColor */
    public int m_19484_() {
        return color;
    }

    /** addAttributeModifier */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this::m_19481_, amount, operation));
        return this;
    }
}
