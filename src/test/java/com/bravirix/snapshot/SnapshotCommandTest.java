/*
 * /save writes a named time node of the world, and /back restores from it. The restore covers
 * blocks, block-entity contents, entities, world time and players' position, health and inventory.
 * Before restoring, /back records the current world as __auto_before_back so the restore can be
 * undone. The test changes each kind of state after saving and checks each one after /back, then
 * undoes. items() lists the live item entities of a level for these checks.
 */
package com.bravirix.snapshot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

class SnapshotCommandTest extends ConsoleTest {
    static final BlockPos STONE = new BlockPos(3, 64, 3), CHEST = new BlockPos(4, 64, 4);

    @Test
    void backRestoresBlocksEntitiesTimeAndPlayers() {
        send("!op 2");
        ServerPlayer dev = Host.localServerPlayer;
        ServerLevel level = dev.m_284548_();
        send("!setblock 3 64 3 minecraft:stone");
        send("!setblock 4 64 4 minecraft:chest");
        ((ChestBlockEntity) level.m_7702_(CHEST)).m_6836_(0, new ItemStack(Items.f_41905_, 3));
        // One item entity at 5.5, 64, 5.5, which the later check expects back at the same spot.
        level.m_7967_(new ItemEntity(level, 5.5, 64, 5.5, new ItemStack(Items.f_42009_)));
        send("!tp 1.5 64 1.5");
        long time = level.m_46468_();
        expect("/save base", "已保存时间节点 base：1 个维度 / 625 个区块 / 1 个实体");
        // The node is stored inside the world's own folder under bravirix_snapshots/world/base.
        assertTrue(Files.isRegularFile(Host.server.m_6237_().toPath().resolve("bravirix_snapshots/world/base/meta.nbt")), "kept in the world's own folder");

        // Every saved kind of state is changed here: both blocks removed, items discarded, 100
        // ticks passed, Dev moved and hurt by 6, and a book given.
        send("!setblock 3 64 3 minecraft:air");
        send("!setblock 4 64 4 minecraft:air");
        for (Entity e : items(level)) e.m_146870_();
        send("!tick 100");
        send("!tp 20 70 20");
        send("!hurt Dev 6");
        send("!give minecraft:written_book");
        expect("/back base", "已回溯到时间节点 base：1 个维度 / 625 个区块 / 1 名玩家，可执行 /back __auto_before_back 撤回");
        // World time returns to the saved value despite the 100 ticks that passed.
        assertEquals(time, level.m_46468_());
        send("!tick");
        assertEquals("Block{minecraft:stone}", level.m_8055_(STONE).m_60734_().toString());
        assertEquals("3 stone", ((ChestBlockEntity) level.m_7702_(CHEST)).m_8020_(0).toString());
        assertEquals(List.of("1 chest @5.5,64.0,5.5"), items(level).stream()
                .map(e -> e.m_32055_() + " @" + e.m_20185_() + "," + e.m_20186_() + "," + e.m_20189_()).toList());
        assertEquals("1.5,64.0,1.5", dev.m_20185_() + "," + dev.m_20186_() + "," + dev.m_20189_());
        // Health 20 is read from the client player, so the restore also reached the client.
        assertEquals(20F, Minecraft.m_91087_().f_91074_.m_21223_(), "the client has the health back");
        assertFalse(dev.m_150109_().m_36063_(new ItemStack(Items.f_42615_)), "the book is gone");

        // The undo node holds the world as it was before /back.
        expect("/back __auto_before_back", "已回溯到时间节点 __auto_before_back");
        assertTrue(level.m_8055_(STONE).m_60795_());
        // The undo restores the state from just before /back: the stone is gone and health is 20 −
        // 6 = 14.
        assertEquals(14F, dev.m_21223_());
    }

    @Test
    void refusals() {
        send("!op 1");
        expect("/save x", "Unknown or incomplete command");
        send("!op 2");
        // The hyphen breaks the rule of letters, digits and underscores only.
        expect("/save a-b", "快照名不合法：只能用字母/数字/下划线，且长度不超过 32");
        // "__x" meets the character rule but is still refused, so a name starting with a double
        // underscore, like __auto_before_back, cannot be saved by hand.
        expect("/save __x", "快照名不合法");
        expect("/back nope", "找不到时间节点：nope");
    }

    private static List<ItemEntity> items(ServerLevel level) {
        List<ItemEntity> out = new ArrayList<>();
        // Entities for which m_213877_ is true are left out, so items discarded earlier are not
        // counted.
        for (Entity e : level.m_8583_()) if (e instanceof ItemEntity i && !i.m_213877_()) out.add(i);
        return out;
    }
}
