// Stand-in for Minecraft's net.minecraft.core.HolderLookup: only the Provider type, which creative-tab parameters carry.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
