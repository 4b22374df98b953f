// Stand-in for Forge's net.minecraftforge.common.MinecraftForge.
package net.minecraftforge.common;

public class MinecraftForge {

    // Added by the items helper for its own code (the owner's version wins at merge).
    public static final net.minecraftforge.eventbus.api.IEventBus EVENT_BUS = null;
}
