// Stand-in for Minecraft's net.minecraft.client.CameraType: first person, third person back and front.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON(true, false),
    THIRD_PERSON_BACK(false, false),
    THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;
    private final boolean mirrored;

    CameraType(boolean firstPerson, boolean mirrored) {
        this.firstPerson = firstPerson;
        this.mirrored = mirrored;
    }

    /** cycle */
    public CameraType m_90614_() { return values()[(ordinal() + 1) % values().length]; }
}
