// Stand-in for Simple Voice Chat's de.maxhenkel.voicechat.config.ClientConfig: the per-player volume table.
package de.maxhenkel.voicechat.config;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import standin.Out;

public class ClientConfig {
    public static final ClientConfig INSTANCE = new ClientConfig();

    /** Volume per player UUID (1.0 = normal); each change is printed. */
    private final Map<UUID, Double> playerVolumes = new VolumeMap();

    public Map<UUID, Double> standin$playerVolumes() {
        return playerVolumes;
    }

    private static final class VolumeMap extends HashMap<UUID, Double> {
        @Override
        public Double put(UUID player, Double volume) {
            Out.print("log", "voicechat: volume of " + player + " set to " + volume);
            return super.put(player, volume);
        }

        @Override
        public Double remove(Object player) {
            Double old = super.remove(player);
            if (old != null) Out.print("log", "voicechat: volume of " + player + " reset");
            return old;
        }
    }
}
