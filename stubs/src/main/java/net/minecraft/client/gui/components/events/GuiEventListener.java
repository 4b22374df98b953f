// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener: the input methods of a screen element.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    long DOUBLE_CLICK_THRESHOLD_MS = 250L;

    /** mouseMoved */
    default void m_94757_(double mouseX, double mouseY) {}

    /** mouseClicked */
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    /** mouseReleased */
    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    /** mouseDragged */
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    /** mouseScrolled */
    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** keyPressed */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    /** keyReleased */
    default boolean m_7920_(int keyCode, int scanCode, int modifiers) { return false; }

    /** charTyped */
    default boolean m_5534_(char codePoint, int modifiers) { return false; }

    /** isMouseOver */
    default boolean m_5953_(double mouseX, double mouseY) { return false; }

    /** setFocused */
    void m_93692_(boolean focused);

    /** isFocused */
    boolean m_93696_();
}
