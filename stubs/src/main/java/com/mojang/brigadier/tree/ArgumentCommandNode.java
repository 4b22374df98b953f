// Stand-in for Brigadier's com.mojang.brigadier.tree.ArgumentCommandNode.
package com.mojang.brigadier.tree;

public class ArgumentCommandNode<S, T> extends com.mojang.brigadier.tree.CommandNode<S> {
}
