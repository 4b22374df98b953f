// Stand-in for Forge's net.minecraftforge.common.MinecraftForge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The FORGE bus: game events (ticks, players, commands, client input and rendering...). */
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
