// Stand-in for Forge's net.minecraftforge.common.MinecraftForge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** added by the world helper; the owner's version wins */
    /** The FORGE bus: game events (ticks, players, commands, client input and rendering...). */
    public static final IEventBus EVENT_BUS = null;
}
