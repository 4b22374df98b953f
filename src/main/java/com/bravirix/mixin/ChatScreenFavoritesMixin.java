/*
 * Attaches FavoritesPanel to the chat screen. The init and removed hooks reset panel state through
 * onScreenInit. Render draws the panel's button and body after the vanilla chat. Mouse, key and
 * scroll input goes to the panel first, and the vanilla handler is cancelled whenever the panel
 * returns true. Clicks the closed panel does not take are hit-tested against favorites drawn in
 * chat. Sizes come from the window's GUI-scaled width and height on each call.
 */
package com.bravirix.mixin;

import com.bravirix.chat.client.FavoriteChatRenderer;
import com.bravirix.chat.client.FavoriteImageViewerScreen;
import com.bravirix.chat.client.FavoritesManager;
import com.bravirix.chat.client.FavoritesPanel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在聊天界面上挂载收藏面板：渲染按钮与面板，并转发鼠标、按键、滚轮事件。
 */
@Mixin(ChatScreen.class)
public abstract class ChatScreenFavoritesMixin {

    /**
     * Shadowed chat input box, passed to the panel's click handler so the panel can work with the
     * chat input.
     */
    @Shadow protected EditBox f_95573_;

    /**
     * Read fresh on every call, so a window resize is picked up on the next frame or click.
     */
    private static int favorites$screenWidth() {
        return Minecraft.m_91087_().m_91268_().m_85445_();
    }

    private static int favorites$screenHeight() {
        return Minecraft.m_91087_().m_91268_().m_85446_();
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void favorites$init(CallbackInfo ci) {
        FavoritesPanel.onScreenInit();
    }

    /**
     * TAIL placement draws the button and panel on top of everything the vanilla chat screen
     * rendered.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At("TAIL"))
    private void favorites$render(GuiGraphics gui, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        Minecraft mc = Minecraft.m_91087_();
        FavoritesPanel.renderButton(gui, mc.f_91062_, favorites$screenWidth(), favorites$screenHeight(), mouseX, mouseY);
        FavoritesPanel.render(gui, mc, favorites$screenWidth(), favorites$screenHeight(), mouseX, mouseY, partialTick);
    }

    /**
     * HEAD placement lets the panel consume a click before the chat components or the input box
     * see it.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void favorites$mouseClicked(double mouseX, double mouseY, int button,
                                        CallbackInfoReturnable<Boolean> cir) {
        ChatScreen self = (ChatScreen) (Object) this;
        Minecraft mc = Minecraft.m_91087_();

        if (FavoritesPanel.mouseClicked(self, f_95573_, mouseX, mouseY, button,
                mc.f_91062_, favorites$screenWidth(), favorites$screenHeight())) {
            cir.setReturnValue(true);
            cir.cancel();
            return;
        }

        // 面板未打开时，左键点聊天中的收藏项则打开图片查看器，右键则打开收藏管理面板
        if (!FavoritesPanel.isOpen() && (button == 0 || button == 1)) {
            // A null result means the pointer is over no favorite, and the click falls through to
            // vanilla handling.
            FavoritesManager.Favorite f = FavoriteChatRenderer.hitTest(mouseX, mouseY);
            if (f != null) {
                if (button == 0) {
                    // Left click replaces the chat screen with a viewer for the clicked favorite.
                    mc.m_91152_(new FavoriteImageViewerScreen(f));
                } else {
                    FavoritesPanel.open();
                }
                cir.setReturnValue(true);
                cir.cancel();
            }
        }
    }

    /**
     * Keys reach the panel before the chat input, so panel handling wins whenever it returns true.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void favorites$keyPressed(int keyCode, int scanCode, int modifiers,
                                      CallbackInfoReturnable<Boolean> cir) {
        ChatScreen self = (ChatScreen) (Object) this;
        if (FavoritesPanel.keyPressed(self, keyCode, scanCode, modifiers)) {
            cir.setReturnValue(true);
            cir.cancel();
        }
    }

    /**
     * Only the scroll amount is forwarded, so the panel decides whether to consume it without the
     * pointer position.
     */
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void favorites$mouseScrolled(double mouseX, double mouseY, double amount,
                                         CallbackInfoReturnable<Boolean> cir) {
        if (FavoritesPanel.mouseScrolled(amount)) {
            cir.setReturnValue(true);
            cir.cancel();
        }
    }

    /**
     * Calling onScreenInit again when the screen closes resets the panel, so its state does not
     * carry into the next chat screen.
     */
    @Inject(method = "removed", at = @At("TAIL"))
    private void favorites$removed(CallbackInfo ci) {
        FavoritesPanel.onScreenInit();
    }
}
