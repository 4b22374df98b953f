package com.bravirix.mixin;

import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 聊天组件的读取访问器：图片缩略图与收藏标记按聊天的行列表和滚动位置布局。
 */
@Mixin(ChatComponent.class)
public interface ChatComponentAccessor {
    /**
     * The wrapped chat lines, newest first: the list the chat itself draws.
     */
    @Accessor("trimmedMessages")
    List<GuiMessage.Line> getTrimmedMessages();

    /**
     * How many lines the chat is scrolled up; the first drawn line is at this index.
     */
    @Accessor("chatScrollbarPos")
    int getChatScrollbarPos();
}
