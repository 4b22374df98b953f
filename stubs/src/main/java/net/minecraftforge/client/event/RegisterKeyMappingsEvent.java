// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent.
package net.minecraftforge.client.event;

import java.util.Arrays;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

/** MOD bus, client: key mappings are added to the options' list. */
public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping key) {
        KeyMapping[] old = options.f_92059_;
        KeyMapping[] keys = Arrays.copyOf(old, old.length + 1);
        keys[old.length] = key;
        options.f_92059_ = keys;
    }
}
