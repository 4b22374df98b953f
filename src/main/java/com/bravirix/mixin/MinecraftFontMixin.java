/*
 * Runs right after the Minecraft client finishes constructing. It loads any persisted custom font
 * through CustomFontManager, and if custom fonts are enabled and font bytes are present, applies
 * that font at once. Load or apply failures are only logged to standard error, so client
 * construction continues either way.
 */
package com.bravirix.mixin;

import com.bravirix.client.CustomFontManager;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftFontMixin {

    /**
     * Minecraft 构造完成后立刻：
     * 1. 如果磁盘上有持久化字体，加载到缓存里
     * 2. 如果自定义字体已启用且有字体数据，立刻应用到 Minecraft
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void bravirix$injectCustomFont(CallbackInfo ci) {
        Minecraft self = (Minecraft) (Object) this;

        // 加载持久化字体到缓存
        try {
            // The exception is caught here so a failed load does not abort construction. The check
            // below then decides from whatever state the manager holds.
            CustomFontManager.loadPersistedIfAny();
        } catch (Exception e) {
            System.err.println("[Font] 加载持久化字体失败: " + e);
        }

        // Both conditions are required, because being enabled without font bytes leaves nothing to
        // apply.
        boolean hasCustom = CustomFontManager.isCustomFontEnabled()
                && CustomFontManager.getActiveFontBytes() != null;
        if (!hasCustom) {
            return;
        }

        CustomFontManager.Result result = CustomFontManager.forceApplyToMinecraft(self);
        if (!result.success) {
            System.err.println("[Font] 注入失败: " + result.message);
        } else {
            System.out.println("[Font] Minecraft 构造完成，已注入自定义字体");
        }
    }
}
