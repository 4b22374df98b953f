/*
 * Marks a chest with /rummage qte so that using it opens QteScreen instead of the chest. The chest
 * opens only when space is pressed inside the judged window, not too early and not after the time
 * runs out. field() reads QteScreen's private timing fields by reflection so the test can sleep
 * until the window. A second test covers the command forms, the marked item and the op
 * requirement.
 */
package com.bravirix.rummage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.bravirix.rummage.client.QteScreen;
import java.lang.reflect.Field;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class RummageQteTest extends ConsoleTest {
    /**
     * Any Number field is returned as a double, so the long startTime passes through it too.
     * Millisecond timestamps are well within a double's exact integer range.
     */
    private static double field(Object screen, String name) throws ReflectiveOperationException {
        Field f = QteScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return ((Number) f.get(screen)).doubleValue();
    }

    private static boolean opensChest(String line) {
        // True when any line printed for the command reports a container screen opening.
        return send(line).stream().anyMatch(l -> l.startsWith("[screen] open ContainerScreen"));
    }

    @Test
    void markedContainerOpensOnlyAfterASuccessfulQte() throws Exception {
        send("!op 2");
        send("!tp 0 65 0");
        send("!setblock 1 64 1 minecraft:chest");
        expect("/rummage qte 1 64 1", "已设置 1, 64, 1 为 QTE 翻找判定");

        expect("!useon 1 64 1", "[screen] open QteScreen");
        send("!esc");
        // ESC does not close the QTE screen, and the space press that follows still counts as an
        // attempt.
        assertInstanceOf(QteScreen.class, Minecraft.m_91087_().f_91080_); // ESC doesn't end it
        assertFalse(opensChest("!key space")); // far before the gold window: failure

        expect("!useon 1 64 1", "[screen] open QteScreen");
        // The hit time below scales fractions of the run by 1500 ms, so sleeping 1600 ms passes
        // the end and the run times out.
        Thread.sleep(1600);
        assertFalse(opensChest("!tick")); // timed out

        expect("!useon 1 64 1", "[screen] open QteScreen");
        Object qte = Minecraft.m_91087_().f_91080_;
        // judgeStart is a fraction of the 1500 ms run, and 0.09 more lands inside the window. For
        // example, judgeStart 0.4 aims at startTime + 735 ms.
        long hit = (long) field(qte, "startTime") + (long) ((field(qte, "judgeStart") + 0.09) * 1500);
        // Math.max keeps the sleep at zero if the aim time has already passed.
        Thread.sleep(Math.max(0, hit - System.currentTimeMillis()));
        expect("!key space", "[screen] open ContainerScreen: Chest");
        send("!esc");
    }

    @Test
    void commandFormsAndTheMarkedItem() {
        send("!op 2");
        send("/rummage qte clear");
        // The box spans 3 × 2 × 2 positions (x 0..2, y 70..71, z 0..1), which gives 12.
        expect("/rummage qte 0 70 0 2 71 1", "已将范围 0,70,0 → 2,71,1 内的 12 个坐标设置为 QTE 翻找判定");
        // x 0..1, y 70, z 0..1 is 4 positions, which leaves 8 marked.
        expect("/rummage qte remove 0 70 0 1 70 1", "内移除 4 个 QTE 翻找判定坐标");
        expect("/rummage qte remove 9 9 9", "该坐标未设置 QTE 翻找判定");
        // Adding 0 70 0 back brings the count to 9, which is the number the list and clear report.
        expect("/rummage qte 0 70 0", "已设置 0, 70, 0 为 QTE 翻找判定"); // toggles it back
        // 101 × 101 × 101 = 1030301 positions is over the 100000 limit, so nothing is marked.
        expect("/rummage qte 0 0 0 100 100 100", "范围体积过大：1030301 个坐标（上限 100000）");
        expect("/rummage qte list", "QTE 翻找判定容器 (9 个)");
        expect("/rummage qte clear", "已清空当前维度 9 个 QTE 翻找判定容器");
        expect("/rummage qte list", "当前维度没有 QTE 翻找判定的容器");

        // Slot 9 is empty, so hand marking fails. Slot 1 then holds the chest that is given next.
        send("!key 9");
        send("!tick");
        expect("/rummage qte hand", "手上没有物品");
        send("!key 1");
        send("!tick");
        send("!give minecraft:chest");
        expect("/rummage qte hand", "添加 QTE 属性");
        send("!setblock 5 64 5 minecraft:stone");
        // Placing the marked chest on the stone marks its new position, 5 65 5.
        send("!useon 5 64 5");
        expect("/rummage qte list", "5, 65, 5");
        send("!gamemode creative");
        send("!hit 5 65 5"); // breaking the block forgets the mark
        expect("/rummage qte list", "当前维度没有 QTE 翻找判定的容器");

        send("!op 0");
        expect("/rummage qte list", "Unknown or incomplete command");
    }
}
