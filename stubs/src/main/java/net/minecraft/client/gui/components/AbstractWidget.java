// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget: a box with a message, active/visible flags, focus and hover.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    /** width */
    public int f_93618_;
    /** height */
    public int f_93619_;
    /** x */
    private int f_93620_;
    /** y */
    private int f_93621_;
    /** message */
    private Component f_93614_;
    /** isHovered */
    protected boolean f_93622_;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    /** alpha */
    protected float f_93625_ = 1.0F;
    /** focused */
    private boolean f_93616_;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.f_93614_ = message;
    }

    /** render: sets the hover state and renders the widget when visible */
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = mouseX >= m_252754_() && mouseY >= m_252907_() && mouseX < m_252754_() + f_93618_ && mouseY < m_252907_() + f_93619_;
        // Minecraft updates the widget's tooltip after renderWidget. This stub has no tooltip and
        // stops here.
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** updateWidgetNarration */
    protected abstract void m_168797_(NarrationElementOutput output);

    /** defaultButtonNarrationText: nothing is narrated */
    protected void m_168802_(NarrationElementOutput output) {}

    /** onClick */
    public void m_5716_(double mouseX, double mouseY) {}

    /** onRelease */
    public void m_7691_(double mouseX, double mouseY) {}

    /** onDrag */
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {}

    /** isValidClickButton */
    protected boolean m_7972_(int button) { return button == 0; }

    /** clicked */
    protected boolean m_93680_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= m_252754_() && mouseY >= m_252907_()
                && mouseX < m_252754_() + f_93618_ && mouseY < m_252907_() + f_93619_;
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && f_93624_ && m_7972_(button) && m_93680_(mouseX, mouseY)) {
            // Minecraft plays the button-press sound through the sound manager just before onClick
            // on a successful click. This stub plays nothing, so keyboard and mouse presses are
            // silent here.
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (m_7972_(button)) {
            m_7691_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (m_7972_(button)) {
            m_7212_(mouseX, mouseY, dragX, dragY);
            return true;
        }
        return false;
    }

    @Override public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= m_252754_() && mouseY >= m_252907_()
                && mouseX < m_252754_() + f_93618_ && mouseY < m_252907_() + f_93619_;
    }

    /** isHovered */
    public boolean m_274382_() { return f_93622_; }

    /** isActive */
    public boolean m_142518_() { return f_93624_ && f_93623_; }

    @Override public void m_93692_(boolean focused) { this.f_93616_ = focused; }

    @Override public boolean m_93696_() { return f_93616_; }

    /** getMessage */
    public Component m_6035_() { return f_93614_; }

    /** setMessage */
    public void m_93666_(Component message) { this.f_93614_ = message; }

    /** getX */
    public int m_252754_() { return f_93620_; }

    /** getY */
    public int m_252907_() { return f_93621_; }

    /** setX */
    public void m_252865_(int x) { this.f_93620_ = x; }

    /** setY */
    public void m_253211_(int y) { this.f_93621_ = y; }

    /** getWidth */
    public int m_5711_() { return f_93618_; }

    /** getHeight */
    public int m_93694_() { return f_93619_; }

    /** setWidth */
    public void m_93674_(int width) { this.f_93618_ = width; }

    /** Host: the widget's state for a listing, e.g. "active visible focused". */
    public String standin$state() {
        return (f_93623_ ? "active" : "inactive") + (f_93624_ ? "" : " hidden") + (f_93616_ ? " focused" : "");
    }
}
