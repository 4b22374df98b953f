// Stand-in for Forge's net.minecraftforge.fml.common.Mod.
package net.minecraftforge.fml.common;

public @interface Mod {
    public static @interface EventBusSubscriber {
        public static enum Bus {
        }
    }
}
