// Stand-in for Forge's net.minecraftforge.event.PlayLevelSoundEvent.
package net.minecraftforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** FORGE bus: a level is about to play a sound; the sound, source, volume and pitch may be changed, or it may be cancelled. */
@Cancelable
public abstract class PlayLevelSoundEvent extends Event {
    private final Level level;
    private final float originalVolume;
    private final float originalPitch;
    private Holder<SoundEvent> sound;
    private SoundSource source;
    private float newVolume;
    private float newPitch;

    public PlayLevelSoundEvent(Level level, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        this.level = level;
        this.sound = sound;
        this.source = source;
        this.originalVolume = volume;
        this.originalPitch = pitch;
        this.newVolume = volume;
        this.newPitch = pitch;
    }

    public Level getLevel() {
        return level;
    }

    public Holder<SoundEvent> getSound() {
        return sound;
    }

    public SoundSource getSource() {
        return source;
    }

    public float getNewVolume() {
        return newVolume;
    }

    public void setNewVolume(float value) {
        newVolume = value;
    }

    /**
     * Forge's class also has setSound, setSource, setNewPitch and getters for the original volume
     * and pitch, but this stub can change only the volume, and its sound, source and pitch stay as
     * constructed.
     */
    public float getNewPitch() {
        return newPitch;
    }

    public static class AtEntity extends PlayLevelSoundEvent {
        private final Entity entity;

        public AtEntity(Entity entity, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(entity.m_9236_(), sound, source, volume, pitch);
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        public AtPosition(Level level, Vec3 position, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(level, sound, source, volume, pitch);
            this.position = position;
        }

        public Vec3 getPosition() {
            return position;
        }
    }
}
