/*
 * Keeps each player's resource-pack lock. The flag lives in the player's persistent data, so it
 * survives relogs and server restarts; copyFromOld carries it to the new player entity on respawn.
 * Every change, and every login, sends the player's client a ResourceLockPacket with the current
 * state.
 */
package com.bravirix.resource;

import com.bravirix.network.NetworkHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** 资源包锁定：按玩家保存在玩家持久化数据中，锁定期间客户端无法切换资源包。 */
public final class ResourceLockManager {

    /** Key in the player's persistent data; a missing key reads as unlocked. */
    private static final String LOCK_KEY = "bravirix_resource_locked";

    private ResourceLockManager() {}

    public static boolean isLocked(Player player) {
        return player.getPersistentData().m_128471_(LOCK_KEY);
    }

    /** 设置锁定状态，写入玩家数据并推送给该玩家的客户端。 */
    public static void setLocked(ServerPlayer player, boolean locked) {
        player.getPersistentData().m_128379_(LOCK_KEY, locked);
        syncTo(player);
    }

    /** 将当前锁定状态推送给该玩家自己。 */
    public static void syncTo(ServerPlayer player) {
        NetworkHandler.sendTo(player, new ResourceLockPacket(isLocked(player)));
    }

    /** 从旧玩家实体把锁定状态拷贝到新实体（重生等）。 */
    public static void copyFromOld(Player oldPlayer, Player newPlayer) {
        CompoundTag orig = oldPlayer.getPersistentData();
        if (orig.m_128441_(LOCK_KEY)) {
            newPlayer.getPersistentData().m_128379_(LOCK_KEY, orig.m_128471_(LOCK_KEY));
        }
    }
}
