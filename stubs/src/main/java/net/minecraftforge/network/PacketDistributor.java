// Stand-in for Forge's net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

public class PacketDistributor<T> {
    public static class PacketTarget {
    }
}
