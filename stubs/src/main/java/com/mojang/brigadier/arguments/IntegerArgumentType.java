// Stand-in for Brigadier's com.mojang.brigadier.arguments.IntegerArgumentType.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType implements com.mojang.brigadier.arguments.ArgumentType<java.lang.Integer> {
}
