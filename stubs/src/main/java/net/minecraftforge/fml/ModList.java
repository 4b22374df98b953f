// Stand-in for Forge's net.minecraftforge.fml.ModList.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The loaded mods: minecraft, forge, the mods of META-INF/mods.toml (added by standin.ModLoader) and the stand-in mods. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>(List.of("minecraft", "forge", "mcef", "voicechat"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modTarget) {
        return ids.contains(modTarget);
    }

    /** Host: records a loaded mod id. */
    public void standin$add(String modId) {
        ids.add(modId);
    }
}
