// Stand-in for Brigadier's com.mojang.brigadier.arguments.DoubleArgumentType.
package com.mojang.brigadier.arguments;

public class DoubleArgumentType implements com.mojang.brigadier.arguments.ArgumentType<java.lang.Double> {
}
