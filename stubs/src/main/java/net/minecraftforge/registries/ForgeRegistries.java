// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

public class ForgeRegistries {
    public static class Keys {
    }
}
