// Stand-in for Brigadier's com.mojang.brigadier.Command.
package com.mojang.brigadier;

public interface Command<S> {
}
