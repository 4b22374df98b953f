// Stand-in for Brigadier's com.mojang.brigadier.tree.CommandNode.
package com.mojang.brigadier.tree;

public abstract class CommandNode<S> {
}
