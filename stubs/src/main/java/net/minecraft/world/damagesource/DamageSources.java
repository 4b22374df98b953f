// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: the vanilla damage sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;


public class DamageSources {
    /** added by the world helper; the owner's version wins */
    /** fellOutOfWorld */
    public DamageSource m_269341_()  { return null; }
    /** added by the world helper; the owner's version wins */
    /** playerAttack */
    public DamageSource m_269075_(Player attacker)  { return null; }
    /** added by the world helper; the owner's version wins */
    /** starve */
    public DamageSource m_269064_()  { return null; }
}
