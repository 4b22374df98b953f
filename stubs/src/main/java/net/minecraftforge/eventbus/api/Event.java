// Stand-in for Forge's net.minecraftforge.eventbus.api.Event.
package net.minecraftforge.eventbus.api;

public class Event {
    public Result getResult() { return Result.DEFAULT; }

    public static enum Result {
        DENY, DEFAULT, ALLOW
    }
}
