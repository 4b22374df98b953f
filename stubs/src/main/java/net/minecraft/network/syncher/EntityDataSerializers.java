// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers: the kinds of synched values.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;

/**
 * m_238095_ drops these writers and readers, which Minecraft uses to send and read each value.
 */
public class EntityDataSerializers {
    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.m_238095_((b, v) -> b.writeByte(v), FriendlyByteBuf::readByte);
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    /** STRING */
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::m_130070_, FriendlyByteBuf::m_130277_);
    /** OPTIONAL_UUID */
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.m_238095_(
            (b, v) -> b.m_236835_(v, FriendlyByteBuf::m_130077_), b -> b.m_236860_(FriendlyByteBuf::m_130259_));
}
