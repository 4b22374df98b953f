/*
 * Tells a client whether its resource packs are locked. The client keeps the flag and, while it
 * is set, refuses to open the resource-pack screen.
 */
package com.bravirix.resource;

import com.bravirix.resource.client.ClientResourceLock;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** S2C：资源包锁定状态。 */
public class ResourceLockPacket {

    private final boolean locked;

    public ResourceLockPacket(boolean locked) { this.locked = locked; }

    public static void encode(ResourceLockPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.locked);
    }

    public static ResourceLockPacket decode(FriendlyByteBuf buf) {
        return new ResourceLockPacket(buf.readBoolean());
    }

    public static void handle(ResourceLockPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientResourceLock.setLocked(msg.locked)));
        ctx.get().setPacketHandled(true);
    }
}
