// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> extends java.lang.Iterable<V> {
}
