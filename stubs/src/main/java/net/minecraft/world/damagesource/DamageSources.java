// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: the vanilla damage sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/**
 * Unlike vanilla, which takes the level's registry access and looks each damage type up there,
 * this stub builds its own fixed types, and only six sources have accessors.
 */
public class DamageSources {
    private final DamageSource generic = new DamageSource(new DamageType("generic", 0.0F));
    private final DamageSource fall = new DamageSource(new DamageType("fall", 0.0F));
    private final DamageSource inFire = new DamageSource(new DamageType("inFire"));
    private final DamageSource onFire = new DamageSource(new DamageType("onFire", 0.0F));
    private final DamageSource lava = new DamageSource(new DamageType("lava"));
    private final DamageSource drown = new DamageSource(new DamageType("drown", 0.0F));
    private final DamageSource starve = new DamageSource(new DamageType("starve", 0.0F));
    private final DamageSource magic = new DamageSource(new DamageType("magic", 0.0F));
    private final DamageSource wither = new DamageSource(new DamageType("wither", 0.0F));
    private final DamageSource fellOutOfWorld = new DamageSource(new DamageType("outOfWorld", 0.0F));
    private final DamageType playerAttack = new DamageType("player");
    private final DamageType mobAttack = new DamageType("mob");

    /** generic */
    public DamageSource m_269264_() {
        return generic;
    }

    /** starve */
    public DamageSource m_269064_() {
        return starve;
    }

    /** magic */
    public DamageSource m_269425_() {
        return magic;
    }

    /** wither */
    public DamageSource m_269251_() {
        return wither;
    }

    /** fellOutOfWorld */
    public DamageSource m_269341_() {
        return fellOutOfWorld;
    }

    /** playerAttack */
    public DamageSource m_269075_(Player attacker) {
        return new DamageSource(playerAttack, attacker);
    }
}
