// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

/** MOD bus: common setup, after registries. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
