/*
 * Swallows printable ASCII typed into the book editing screen while ImeController reports an IME
 * composition in progress. Non-ASCII characters still go through.
 */
package com.bravirix.mixin;

import com.bravirix.ime.ImeController;

import net.minecraft.client.gui.screens.inventory.BookEditScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BookEditScreen.class)
public abstract class BookEditScreenMixin {

    @Inject(method = "charTyped(CI)Z",
            at = @At("HEAD"),
            cancellable = true)
    private void bravirix$filterImePinyin(char pCodePoint, int pModifiers,
                                              CallbackInfoReturnable<Boolean> cir) {
        // With no composition active, the vanilla charTyped runs as usual.
        if (!ImeController.isTextComposing()) return;
        // 输入法组字期间吞掉可打印 ASCII
        if (pCodePoint >= 0x20 && pCodePoint <= 0x7E) {
            // Returning true marks the keystroke as consumed, so the page text stays unchanged.
            cir.setReturnValue(true);
        }
    }
}
