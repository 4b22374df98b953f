// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> channels = new LinkedHashMap<>();

    /**
     * Forge also checks the version predicates against the connecting side; this method only
     * stores the channel.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (channels.containsKey(name)) throw new IllegalArgumentException("Network channel " + name + " already registered.");
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        channels.put(name, channel);
        return channel;
    }

    /** Host: every channel made so far, in creation order. */
    public static Iterable<SimpleChannel> standin$channels() {
        return channels.values();
    }
}
