// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** containerCounter */
    public int f_8940_;

    /** nextContainerCounter */
    public void m_9217_() {
        f_8940_ = f_8940_ % 100 + 1;
    }

    /** doCloseContainer */
    public void m_9230_() {
    }

    /** initMenu */
    public void m_143399_(AbstractContainerMenu menu) {
    }
}
