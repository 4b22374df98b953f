// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: only the type, which recipes and creative tabs are handed.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}
