// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the vanilla particles the mod names.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /** FLAME */
    public static final SimpleParticleType f_123744_ = register("flame");
    /** HAPPY_VILLAGER */
    public static final SimpleParticleType f_123748_ = register("happy_villager");
    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = register("large_smoke");
    /** LAVA */
    public static final SimpleParticleType f_123756_ = register("lava");
    /** EXPLOSION_EMITTER */
    public static final SimpleParticleType f_123812_ = register("explosion_emitter");
    /** BLOCK_MARKER */
    public static final ParticleType<BlockParticleOption> f_194652_ =
            BuiltInRegistries.f_257034_.standin$register(new ResourceLocation("block_marker"), new ParticleType<BlockParticleOption>() {});

    private static SimpleParticleType register(String name) {
        // Every type here is built without the override-limiter flag that Minecraft's
        // SimpleParticleType constructor takes.
        return BuiltInRegistries.f_257034_.standin$register(new ResourceLocation(name), new SimpleParticleType());
    }
}
