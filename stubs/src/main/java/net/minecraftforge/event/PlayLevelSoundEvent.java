// Stand-in for Forge's net.minecraftforge.event.PlayLevelSoundEvent.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import net.minecraft.sounds.SoundSource;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public abstract class PlayLevelSoundEvent extends net.minecraftforge.eventbus.api.Event {
    public static class AtEntity extends net.minecraftforge.event.PlayLevelSoundEvent {
        /** added by the world helper; the owner's version wins */
        public AtEntity(Entity entity, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch)  {}
    }
    public static class AtPosition extends net.minecraftforge.event.PlayLevelSoundEvent {
        /** added by the world helper; the owner's version wins */
        public AtPosition(Level level, Vec3 position, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch)  {}
    }
    /** added by the world helper; the owner's version wins */
    public Holder<SoundEvent> getSound()  { return null; }
    /** added by the world helper; the owner's version wins */
    public SoundSource getSource()  { return null; }
    /** added by the world helper; the owner's version wins */
    public float getNewVolume()  { return 0; }
    /** added by the world helper; the owner's version wins */
    public float getNewPitch()  { return 0; }
}
