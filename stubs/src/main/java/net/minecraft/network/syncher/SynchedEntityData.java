// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    /** getNonDefaultValues */
    public java.util.List<DataValue<?>> m_252804_() { return null; }
    /** assignValues */
    public void m_135356_(java.util.List<DataValue<?>> values) {}
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}
}
