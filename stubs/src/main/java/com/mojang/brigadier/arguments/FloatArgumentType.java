// Stand-in for Brigadier's com.mojang.brigadier.arguments.FloatArgumentType.
package com.mojang.brigadier.arguments;

public class FloatArgumentType implements com.mojang.brigadier.arguments.ArgumentType<java.lang.Float> {
}
