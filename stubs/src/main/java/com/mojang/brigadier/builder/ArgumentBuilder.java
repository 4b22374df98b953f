// Stand-in for Brigadier's com.mojang.brigadier.builder.ArgumentBuilder.
package com.mojang.brigadier.builder;

public abstract class ArgumentBuilder<S, T extends com.mojang.brigadier.builder.ArgumentBuilder<S, T>> {
}
