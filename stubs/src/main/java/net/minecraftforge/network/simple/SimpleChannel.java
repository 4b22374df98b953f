// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

public class SimpleChannel {
    public static class MessageBuilder<MSG> {
    }
}
