// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids: empty, water and lava, under their real ids.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    /** EMPTY */
    public static final Fluid f_76191_ = register("empty", new Simple(true, () -> Blocks.f_50016_.m_49966_()));
    /** WATER */
    public static final Fluid f_76193_ = register("water", new Simple(false, () -> Blocks.f_49990_.m_49966_()));
    /** LAVA */
    public static final Fluid f_76195_ = register("lava", new Simple(false, () -> Blocks.f_49991_.m_49966_()));

    private static Fluid register(String path, Fluid fluid) {
        BuiltInRegistries.f_257020_.standin$register(new ResourceLocation("minecraft", path), fluid);
        return fluid;
    }

    /** The stand-in's one kind of fluid: empty or a source held by one block. */
    private static final class Simple extends Fluid {
        private final boolean empty;
        private final Supplier<BlockState> block;

        Simple(boolean empty, Supplier<BlockState> block) {
            this.empty = empty;
            this.block = block;
        }

        /** isEmpty */
        @Override
        protected boolean m_6759_() {
            return empty;
        }

        @Override
        public String toString() {
            return String.valueOf(BuiltInRegistries.f_257020_.m_7981_(this));
        }
    }
}
