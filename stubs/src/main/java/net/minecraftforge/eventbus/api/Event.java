// Stand-in for Forge's net.minecraftforge.eventbus.api.Event.
package net.minecraftforge.eventbus.api;

public class Event {
    public static enum Result {
    ALLOW, DENY
    }
    /** added by the world helper; the owner's version wins */
    public void setCanceled(boolean cancel)  {}
}
