// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

/** MOD bus, client only: client setup, after common setup. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
