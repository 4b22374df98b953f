package com.quabeno.network;

import com.quabeno.ShaderController;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    /** Channel "shadercontroller:main"; both sides must speak the same protocol version. */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ShaderController.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /** Must run once on both sides before any packet is sent. */
    public static void register() {
        int id = 0;
        INSTANCE.registerMessage(id++, ShaderControlPacket.class,
                ShaderControlPacket::encode, ShaderControlPacket::decode, ShaderControlPacket::handle);
    }
}
