// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment.
package net.minecraftforge.fml.loading;

public class FMLEnvironment {
}
