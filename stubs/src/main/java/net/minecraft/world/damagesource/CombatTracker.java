// Stand-in for Minecraft's net.minecraft.world.damagesource.CombatTracker: remembers the damage a living entity took, for its death message.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final List<DamageSource> entries = new ArrayList<>();
    private final LivingEntity mob;
    private int lastDamageTime;

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    /** recordDamage */
    public void m_289194_(DamageSource source, float amount) {
        entries.add(source);
        lastDamageTime = mob.f_19797_;
    }

    /** getDeathMessage: from the last recorded damage, or "died" when there is none. */
    public Component m_19293_() {
        if (entries.isEmpty()) return Component.m_237110_("death.attack.generic", mob.m_5446_());
        return entries.get(entries.size() - 1).m_6157_(mob);
    }
}
