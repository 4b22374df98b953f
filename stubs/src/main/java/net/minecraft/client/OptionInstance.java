// Stand-in for Minecraft's net.minecraft.client.OptionInstance: one option's current value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private final String caption;
    /**
     * No setter, unlike Minecraft's OptionInstance.
     */
    private T value;

    public OptionInstance(String caption, T initial) {
        this.caption = caption;
        this.value = initial;
    }

    /** get */
    public T m_231551_() {
        return value;
    }

    @Override
    public String toString() {
        return caption + "=" + value;
    }
}
