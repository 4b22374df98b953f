/*
 * Marks and clears the main-hand item with /bravirix, checking the Bravirix tag on the stack and
 * the red chat error shown when the hand is empty.
 */
package com.bravirix.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class BravirixCommandTest extends ConsoleTest {
    @Test
    void marksAndClearsTheMainHandItem() {
        send("!op 2");
        send("!give minecraft:stick");
        expect("/bravirix true", "已为主手物品附上鬼化属性。");
        expect("!hand", "1 minecraft:stick {Bravirix:1b}");
        // The capitalized alias does the same job, and removing the mark leaves the stick with no
        // tag at all.
        expect("/Bravirix false", "已移除主手物品的鬼化属性。");
        List<String> hand = send("!hand");
        assertEquals(List.of("[hand] 1 minecraft:stick"), hand);
    }

    @Test
    void emptyHandGetsTheRedError() {
        send("!op 2");
        send("!give minecraft:stick");
        // Hotbar slot 6 is empty, so after the tick the main hand holds nothing.
        send("!key 6");
        send("!tick");
        expect("/bravirix true", "主手上没有持有物品！");
        List<GuiMessage> chat = Minecraft.m_91087_().f_91065_.m_93076_().standin$messages();
        // Index 0 is the newest chat message.
        GuiMessage last = chat.get(0);
        assertEquals(ChatFormatting.RED.m_126665_(), last.standin$content().m_7383_().m_131135_().m_131265_());
    }
}
