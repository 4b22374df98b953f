package com.bravirix.mixin;

import com.bravirix.chat.client.FavoriteChatRenderer;
import com.bravirix.chatimg.client.ChatImageRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 聊天组件渲染结束后，在占位行上绘制聊天图片缩略图与收藏图片标记（同时记录收藏的点击区域）。
 */
@Mixin(ChatComponent.class)
public abstract class ChatComponentRenderMixin {

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;III)V", at = @At("TAIL"))
    private void bravirix$renderChatImages(GuiGraphics gui, int tickCount, int mouseX, int mouseY, CallbackInfo ci) {
        ChatComponent self = (ChatComponent) (Object) this;
        // Drawn after the chat text with the same tick, so both renderers fade lines as the chat does.
        ChatImageRenderer.renderInChat(self, gui, tickCount);
        FavoriteChatRenderer.renderInChat(self, gui, tickCount);
    }
}
