// Stand-in for Minecraft's net.minecraft.client.gui.components.events.AbstractContainerEventHandler: keeps the focused child and the dragging flag.
package net.minecraft.client.gui.components.events;

public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    /** focused */
    private GuiEventListener f_94674_;
    /** isDragging */
    private boolean f_94675_;

    @Override public final boolean m_7282_() { return f_94675_; }

    @Override public final void m_7897_(boolean dragging) { this.f_94675_ = dragging; }

    @Override public GuiEventListener m_7222_() { return f_94674_; }

    @Override public void m_7522_(GuiEventListener focused) {
        if (f_94674_ != null) f_94674_.m_93692_(false);
        if (focused != null) focused.m_93692_(true);
        this.f_94674_ = focused;
    }
}
