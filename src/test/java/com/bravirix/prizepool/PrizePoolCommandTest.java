/*
 * Builds a prize pool from held items, draws from it for Dev, and checks the chat reply, the toast
 * and Dev's inventory. It then lists, removes from and deletes the pool, and covers the failures
 * for an unknown pool and an empty one.
 */
package com.bravirix.prizepool;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class PrizePoolCommandTest extends ConsoleTest {
    @Test
    void drawGivesAnItemOfThePoolThenListRemoveAndDelete() {
        send("!op 2");
        expect("/prizepool create lucky 周年抽奖 恭喜 获得", "已创建奖池 lucky");
        send("!give minecraft:stick");
        expect("/prizepool add lucky", "（共 1 件）");
        // Selects hotbar slot 2, so the stone given next is the held item when /prizepool add
        // runs.
        send("!key 2");
        send("!tick");
        send("!give minecraft:stone");
        expect("/prizepool add lucky", "（共 2 件）");

        List<String> out = send("/prizepool draw lucky Dev");
        out.addAll(send("!tick"));
        assertTrue(out.contains("[chat] 已为 1 名玩家从奖池 lucky 抽奖"), out::toString);
        String toast = out.stream().filter(l -> l.startsWith("[toast] ")).findFirst().orElseThrow();
        // The draw is random, so the expected inventory line is chosen from the toast. A stick
        // gives slot 0 two sticks (the one already held plus the prize), and a stone gives slot 1
        // two stones.
        String item = toast.endsWith("item.minecraft.stick x1") ? "0: 2 minecraft:stick" : "1: 2 minecraft:stone";
        assertTrue(toast.equals("[toast] 周年抽奖 | 恭喜 获得 | item.minecraft.stick x1")
                || toast.equals("[toast] 周年抽奖 | 恭喜 获得 | block.minecraft.stone x1"), toast);
        expect("!inv", item);

        expect("/prizepool list", "lucky - 周年抽奖 / 恭喜 获得 (2 件)");
        expect("/prizepool list lucky", "item.minecraft.stick x1 minecraft:stick");
        expect("/prizepool remove lucky minecraft:stick", "已从奖池 lucky 移除 1 件 minecraft:stick");
        // The first remove took the only stick, so the second finds none.
        expect("/prizepool remove lucky minecraft:stick", "奖池 lucky 中没有物品 minecraft:stick");
        expect("/prizepool remove lucky Bad:Id", "无效的物品 ID：Bad:Id");
        expect("/prizepool delete lucky", "已删除奖池 lucky");
        expect("/prizepool list lucky", "奖池不存在：lucky");
    }

    @Test
    void drawFromAnUnknownOrEmptyPoolFails() {
        send("!op 2");
        expect("/prizepool draw nothing Dev", "奖池不存在：nothing");
        // Created with only a name. Drawing from it then fails because it holds no items.
        send("/prizepool create empty");
        expect("/prizepool draw empty Dev", "奖池 empty 中没有物品");
    }
}
