// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

public abstract class Level {
    public void standin$putEntity(net.minecraft.world.entity.Entity entity) {}
    public void standin$removeEntity(net.minecraft.world.entity.Entity entity) {}
    public java.util.Collection<net.minecraft.world.entity.Entity> standin$entities() { return null; }

    /** random */
    public final net.minecraft.util.RandomSource f_46441_ = null;
    /** enabledFeatures */
    public net.minecraft.world.flag.FeatureFlagSet m_246046_() { return null; }
    /** registryAccess */
    public net.minecraft.core.RegistryAccess m_9598_() { return null; }

    protected Level(net.minecraft.resources.ResourceKey<Level> dimension, boolean isClientSide) {}
    /** getEntity */
    public net.minecraft.world.entity.Entity m_6815_(int id) { return null; }
    /** players */
    public java.util.List<? extends net.minecraft.world.entity.player.Player> m_6907_() { return null; }
    /** getPlayerByUUID */
    public net.minecraft.world.entity.player.Player m_46003_(java.util.UUID id) { return null; }
    /** getBlockState */
    public net.minecraft.world.level.block.state.BlockState m_8055_(net.minecraft.core.BlockPos pos) { return null; }
    /** getGameTime */
    public long m_46467_() { return 0; }
    /** getDayTime */
    public long m_46468_() { return 0; }
    /** dimension */
    public net.minecraft.resources.ResourceKey<Level> m_46472_() { return null; }
}
