// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    /** containerMenu */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36096_;
    /** getInventory */
    public Inventory m_150109_() { return null; }

    public Player(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, float yRot, com.mojang.authlib.GameProfile profile) { super(null, level); }
    /** inventoryMenu */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36095_;
    /** getGameProfile */
    public com.mojang.authlib.GameProfile m_36316_() { return null; }
    /** isCreative */
    public boolean m_7500_() { return false; }
    /** displayClientMessage */
    public void m_5661_(net.minecraft.network.chat.Component message, boolean actionBar) {}
    /** closeContainer */
    public void m_6915_() {}
}
