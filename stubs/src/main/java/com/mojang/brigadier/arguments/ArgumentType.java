// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
