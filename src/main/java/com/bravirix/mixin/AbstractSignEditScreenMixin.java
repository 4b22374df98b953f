/*
 * Swallows printable ASCII typed into sign editing screens while ImeController reports an active
 * IME composition, so only non-ASCII characters reach the sign.
 */
package com.bravirix.mixin;

import com.bravirix.ime.ImeController;

import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractSignEditScreen.class)
public abstract class AbstractSignEditScreenMixin {

    @Inject(method = "charTyped(CI)Z",
            at = @At("HEAD"),
            cancellable = true)
    private void bravirix$filterImePinyin(char pCodePoint, int pModifiers,
                                              CallbackInfoReturnable<Boolean> cir) {
        // Outside composition every character goes through the vanilla handler unchanged.
        if (!ImeController.isTextComposing()) return;
        // 输入法组字期间拒绝所有可打印 ASCII（数字、字母、标点）——拼音字母不应进入告示牌
        if (pCodePoint >= 0x20 && pCodePoint <= 0x7E) {
            // Reporting the character as handled stops the vanilla handler from inserting it into
            // the sign text.
            cir.setReturnValue(true);  // 吞掉
        }
        // 非 ASCII 字符（如汉字）不吞，照常输入
    }
}
