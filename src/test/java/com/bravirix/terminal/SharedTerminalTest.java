package com.bravirix.terminal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravirix.terminal.client.ClientTerminalState;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;
import standin.Host;

class SharedTerminalTest extends ConsoleTest {
    @Test
    void uploadListReadRemoveAndSettings() {
        send("!give bravirix:shared_terminal");
        send("!give minecraft:written_book");
        CompoundTag book = Host.localServerPlayer.m_150109_().m_8020_(1).m_41784_();
        book.m_128359_("title", "Diary");
        book.m_128359_("author", "Ann");
        ListTag pages = new ListTag();
        pages.add(StringTag.m_129297_("Day one"));
        pages.add(StringTag.m_129297_("Day two"));
        book.m_128365_("pages", pages);
        send("!tick");

        // Right-click: the picker; the terminal itself can't go up, the book can (hotbar slots 0 and 1).
        expect("!use", "[screen] open TerminalPickScreen: 选择要上传的物品");
        expect("!clickat 247 105", "不能上传共享终端本身");
        expect("!clickat 265 105", "已上传 Diary x1 到共享终端");

        // Sneaking: the list, which a fresh client asks the server for.
        ClientTerminalState.receive(new TerminalSyncPacket(List.of(), -1, -1));
        send("!sneak on");
        expect("!use", "[screen] open TerminalScreen: 共享终端");
        send("!tick");
        expect("!screen", "1 项");
        expect("!clickat 200 140", "[screen] open BookViewScreen");
        expect("!screen", "作者：Ann · 第 1 / 2 页");
        expect("!screen", "Day one");
        send("!click 下一页 ▶");
        expect("!screen", "Day two");

        // Settings need level 2; with a limit of one per player, a second upload is refused.
        send("!esc");
        send("!use");
        send("!tick");
        assertTrue(setOnePerPlayer().contains("[chat] 需要管理员权限才能修改共享终端设置"));
        send("!op 2");
        assertTrue(setOnePerPlayer().contains("[chat] 已更新共享终端容量设置"));
        expect("!screen", "每人上限 1");
        send("!sneak off");
        send("!esc");
        send("!use");
        expect("!clickat 265 105", "上传失败：已达每人上传上限（1）");

        // An operator removes the entry with its ×.
        send("!sneak on");
        send("!use");
        send("!tick");
        expect("!clickat 327 142", "已从共享终端删除");
        expect("!screen", "暂无共享信息");
        send("!key 2"); // the keys 1-9 pick the hotbar slot
        expect("!hand", "minecraft:written_book");
    }

    /** From the list: the settings button (hit wherever its opening slide has got to), 1 per player, save. */
    private static List<String> setOnePerPlayer() {
        send("!tick");
        send("!clickat 420 236");
        send("!tick");
        send("!click 0");
        send("!key a ctrl");
        send("!type 1");
        return send("!clickat 268 230");
    }
}
