// Stand-in for Forge's net.minecraftforge.common.MinecraftForge.
package net.minecraftforge.common;

public class MinecraftForge {
    public static final net.minecraftforge.eventbus.api.IEventBus EVENT_BUS = null;
}
