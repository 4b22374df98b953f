/*
 * Mod entry point. The constructor registers the network channel first, then items, entity types
 * and menu types on the mod event bus, and finally adds a common-setup listener. On the client it
 * also sets java.awt.headless to false before any of that registration. The setup listener queues
 * work that creates the music and sound-effect directories and swallows any failure, so a folder
 * that can't be created never stops loading.
 */
package com.bravirix;

import com.bravirix.entity.ModEntities;
import com.bravirix.item.ModItems;
import com.bravirix.music.MusicManager;
import com.bravirix.network.NetworkHandler;
import com.bravirix.soundeffect.SoundEffectManager;
import com.bravirix.view.ModMenus;

import java.nio.file.Files;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("bravirix")
public class BravirixMod {
    public static final String MODID = "bravirix";

    public BravirixMod() {
        // 客户端关闭 AWT headless 模式
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Only the client distribution changes this property; on a server it is left as it
            // was.
            System.setProperty("java.awt.headless", "false");
        }
        // 注册网络通道
        NetworkHandler.register();
        // 注册物品
        ModItems.register(FMLJavaModLoadingContext.get().getModEventBus());
        // 注册实体类型
        ModEntities.register(FMLJavaModLoadingContext.get().getModEventBus());
        // 注册菜单类型
        ModMenus.register(FMLJavaModLoadingContext.get().getModEventBus());
        // The listener is a static method, so no mod instance has to be reachable when
        // FMLCommonSetupEvent fires.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(BravirixMod::onCommonSetup);
    }

    private static void onCommonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the directory creation out of the parallel setup dispatch and runs it
        // as queued main-thread work.
        event.enqueueWork(() -> {
            // 创建音频目录: mods/.../sound/{music,sound effect}/
            try {
                // createDirectories does nothing when the folder already exists, so later launches
                // don't fail here. An exception from the first call skips the sound-effect
                // directory.
                Files.createDirectories(MusicManager.musicDir());
                Files.createDirectories(SoundEffectManager.soundEffectDir());
            } catch (Exception ignored) {
            }
        });
    }
}
