// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: a damage type with the entity that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity causingEntity;
    @Nullable private final Entity directEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(DamageType type) {
        this(type, null, null);
    }

    /** getMsgId */
    public String m_19385_() {
        return type.msgId();
    }

    /** getEntity: who is responsible (the shooter, the attacker) */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getLocalizedDeathMessage: death.attack.<msgId>, or .player with the killer's name. */
    public Component m_6157_(LivingEntity victim) {
        String key = "death.attack." + type.msgId();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        // With any entity, this stub adds the .player suffix; vanilla uses the plain key with that
        // entity's name, and uses .player only for a kill credit when the source has no entity.
        if (killer != null) return Component.m_237110_(key + ".player", victim.m_5446_(), killer.m_5446_());
        return Component.m_237110_(key, victim.m_5446_());
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.msgId() + ")";
    }
}
