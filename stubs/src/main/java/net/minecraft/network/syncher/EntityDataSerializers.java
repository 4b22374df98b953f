// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers: the kinds of synched values.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

public class EntityDataSerializers {
    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.m_238095_((b, v) -> b.writeByte(v), FriendlyByteBuf::readByte);
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::m_130130_, FriendlyByteBuf::m_130242_);
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    /** STRING */
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::m_130070_, FriendlyByteBuf::m_130277_);
    /** COMPONENT */
    public static final EntityDataSerializer<Component> f_135031_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::m_130083_, FriendlyByteBuf::m_130238_);
    /** OPTIONAL_COMPONENT */
    public static final EntityDataSerializer<Optional<Component>> f_135032_ = EntityDataSerializer.m_238095_(
            (b, v) -> b.m_236835_(v, FriendlyByteBuf::m_130083_), b -> b.m_236860_(FriendlyByteBuf::m_130238_));
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    /** OPTIONAL_UUID */
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.m_238095_(
            (b, v) -> b.m_236835_(v, FriendlyByteBuf::m_130077_), b -> b.m_236860_(FriendlyByteBuf::m_130259_));
}
