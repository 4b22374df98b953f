/*
 * Carries a camera shake request from server to client. Server code builds the packet with shake
 * and sends it with sendTo. encode and decode move the two floats through the buffer in a fixed
 * order. On the receiving side, handle queues a call to ClientCameraController.applyShake.
 */
package com.bravirix.camera;

import com.bravirix.camera.client.ClientCameraController;
import com.bravirix.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** 服务器 -> 客户端：让指定玩家的摄像机按强度/时长发生一次抖动 */
public class CameraShakePacket {

    private final float intensity;
    private final float duration;

    public CameraShakePacket(float intensity, float duration) {
        this.intensity = intensity;
        this.duration = duration;
    }

    public float getIntensity() {
        return intensity;
    }

    public float getDuration() {
        return duration;
    }

    // ==================== 编解码与处理 ====================

    public static void encode(CameraShakePacket msg, FriendlyByteBuf buf) {
        // The write order must match the read order in decode: intensity first, then duration.
        buf.writeFloat(msg.intensity);
        buf.writeFloat(msg.duration);
    }

    public static CameraShakePacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first float read becomes
        // intensity and the second becomes duration, mirroring encode.
        return new CameraShakePacket(buf.readFloat(), buf.readFloat());
    }

    public static void handle(CameraShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued instead of running directly in the handler, and DistExecutor only
        // runs the inner supplier on the client dist, so the client-only controller is never
        // reached on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientCameraController.applyShake(msg.getIntensity(), msg.getDuration())
        ));
        ctx.get().setPacketHandled(true);
    }

    // ==================== 辅助方法 ====================

    /** 创建一个摇晃包 */
    public static CameraShakePacket shake(float intensity, float duration) {
        return new CameraShakePacket(intensity, duration);
    }

    /** 发给指定玩家 */
    public static void sendTo(ServerPlayer player, CameraShakePacket packet) {
        NetworkHandler.sendTo(player, packet);
    }
}
