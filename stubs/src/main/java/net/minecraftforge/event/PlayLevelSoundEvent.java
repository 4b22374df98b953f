// Stand-in for Forge's net.minecraftforge.event.PlayLevelSoundEvent.
package net.minecraftforge.event;

public abstract class PlayLevelSoundEvent extends net.minecraftforge.eventbus.api.Event {
    public static class AtEntity extends net.minecraftforge.event.PlayLevelSoundEvent {
    }
    public static class AtPosition extends net.minecraftforge.event.PlayLevelSoundEvent {
    }
}
