/*
 * Mixin-generated setter that writes TitleScreen's splash field, letting callers swap the
 * SplashRenderer shown on the title screen.
 */
package com.bravirix.mixin;

import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 标题界面 splash 字段（SplashRenderer）的写入访问器。
 */
@Mixin(TitleScreen.class)
public interface TitleScreenAccessor {
    @Accessor("splash")
    void bravirix$setSplash(SplashRenderer splash);
}
