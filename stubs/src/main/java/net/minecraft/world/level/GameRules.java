// Stand-in for Minecraft's net.minecraft.world.level.GameRules.
package net.minecraft.world.level;

public class GameRules {
    public static final class Key<T extends net.minecraft.world.level.GameRules.Value<T>> {
    }
    public static abstract class Value<T extends net.minecraft.world.level.GameRules.Value<T>> {
    }
    public static class BooleanValue extends net.minecraft.world.level.GameRules.Value<net.minecraft.world.level.GameRules.BooleanValue> {
    }
    public static class IntegerValue extends net.minecraft.world.level.GameRules.Value<net.minecraft.world.level.GameRules.IntegerValue> {
    }
}
