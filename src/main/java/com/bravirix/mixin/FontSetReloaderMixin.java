/*
 * Keeps the active custom TrueType glyph provider from CustomFontManager alive, and first in
 * order, across font set reloads. Before reload, the provider is removed from the font set's
 * current list and placed at the front of the incoming list. Before closeProviders, it is removed
 * from the current list so it is not closed with the others. Both hooks do nothing when no custom
 * provider is active.
 */
package com.bravirix.mixin;

import com.bravirix.client.CustomFontManager;
import com.mojang.blaze3d.font.GlyphProvider;
import com.mojang.blaze3d.font.TrueTypeGlyphProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.font.FontSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FontSet.class)
public abstract class FontSetReloaderMixin {

    /**
     * reload(List<GlyphProvider>) 入口：在原方法执行前，
     * 确保自定义 provider 在 passedIn 列表里，且插在最前面，
     * 让自定义字体的字符优先匹配。
     */
    @Inject(method = "reload(Ljava/util/List;)V",
            at = @At("HEAD"))
    private void bravirix$preserveCustomFont(List<GlyphProvider> passedIn, CallbackInfo ci) {
        if (passedIn == null) return;

        TrueTypeGlyphProvider custom = CustomFontManager.getActiveCustomProvider();
        if (custom == null) return;

        // 把已有的自定义 provider 从当前列表里移除
        FontSet self = (FontSet) (Object) this;
        List<GlyphProvider> current = CustomFontManager.readProviders(self);
        if (current != null) {
            // Matched by identity and taken out of the old list, so closing that list later cannot
            // close the provider.
            current.removeIf(p -> p == custom);
        }

        // 把自定义 provider 插到 passedIn 最前面
        if (!passedIn.contains(custom)) {
            List<GlyphProvider> prefix = new ArrayList<>(1);
            prefix.add(custom);
            // For example, passedIn [A, B] becomes [custom, A, B]. The list is refilled in place
            // so the original reload body, which holds the same reference, sees the new order.
            List<GlyphProvider> merged = new ArrayList<>(prefix.size() + passedIn.size());
            merged.addAll(prefix);
            merged.addAll(passedIn);
            passedIn.clear();
            passedIn.addAll(merged);
        }
    }

    /**
     * closeProviders() 会 close 当前列表里的 provider。
     * 在其执行前把自定义 provider 从列表里移除，使它不被关闭。
     */
    @Inject(method = "closeProviders",
            at = @At("HEAD"))
    private void bravirix$safeCloseProviders(CallbackInfo ci) {
        TrueTypeGlyphProvider custom = CustomFontManager.getActiveCustomProvider();
        if (custom == null) return;

        FontSet self = (FontSet) (Object) this;
        List<GlyphProvider> current = CustomFontManager.readProviders(self);
        // When the list cannot be read, nothing is removed and closeProviders proceeds as usual.
        if (current == null) return;

        // 只移除自定义 provider，让其它 provider 正常走 close 流程
        current.removeIf(p -> p == custom);
    }
}
