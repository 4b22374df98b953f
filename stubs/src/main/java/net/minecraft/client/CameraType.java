// Stand-in for Minecraft's net.minecraft.client.CameraType.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;
    /** cycle */
    public CameraType m_90614_() { return null; }
}
