// Stand-in for Minecraft's net.minecraft.client.GuiMessage: one chat message and the GUI tick it was added at.
package net.minecraft.client;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public record GuiMessage(int standin$addedTime, Component standin$content) {
    /** One wrapped chat line: f_240350_ is addedTime, f_240339_ is content. */
    public record Line(int f_240350_, FormattedCharSequence f_240339_, boolean standin$endOfEntry) {}
}
