// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

public interface Registry<T> extends java.lang.Iterable<T> {
}
