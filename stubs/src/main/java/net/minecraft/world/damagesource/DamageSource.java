// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    /** added by the world helper; the owner's version wins */
    /** getMsgId */
    public String m_19385_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** getEntity: who is responsible (the shooter, the attacker) */
    @Nullable
    public Entity m_7639_()  { return null; }
}
