// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: title, size, widgets in Minecraft's order, input routed to children, Forge's init events.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    /** title */
    protected final Component f_96539_;
    /** children */
    private final List<GuiEventListener> f_96540_ = new ArrayList<>();
    /** renderables */
    public final List<Renderable> f_169369_ = new ArrayList<>();
    /** minecraft */
    protected Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private boolean initialized;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** getTitle */
    public Component m_96636_() { return f_96539_; }

    /** render: the renderables, in order */
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Iterates a copy, so widgets added or removed while rendering take effect on the next
        // frame; vanilla walks the list itself.
        for (Renderable r : List.copyOf(f_169369_)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** keyPressed: Escape closes the screen when shouldCloseOnEsc, else the focused child gets the key */
    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // When no child takes the key, vanilla then moves focus with Tab and the arrow keys; this
        // stub has no such focus navigation.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() { return true; }

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        f_169369_.add(widget);
        return m_7787_(widget);
    }

    /** addWidget */
    protected <T extends GuiEventListener> T m_7787_(T listener) {
        f_96540_.add(listener);
        return listener;
    }

    /** removeWidget */
    protected void m_169411_(GuiEventListener listener) {
        if (listener instanceof Renderable) f_169369_.remove(listener);
        f_96540_.remove(listener);
    }

    /** clearWidgets */
    protected void m_169413_() {
        f_169369_.clear();
        f_96540_.clear();
    }

    /** addEventWidget: what ScreenEvent.Init listeners add */
    private void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable r) f_169369_.add(r);
        f_96540_.add(listener);
    }

    /** children */
    @Override public List<? extends GuiEventListener> m_6702_() { return f_96540_; }

    /** init: sets the size; the first time runs init() between Forge's ScreenEvent.Init.Pre and Post, later rebuilds */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        // Unlike vanilla, no narration is triggered after init.
        if (!initialized) fireInit();
        else m_232761_();
        initialized = true;
    }

    private void fireInit() {
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this, f_96540_, this::addEventWidget, this::m_169411_)))
            m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, f_96540_, this::addEventWidget, this::m_169411_));
    }

    /** rebuildWidgets */
    protected void m_232761_() {
        m_169413_();
        m_7522_(null);
        fireInit();
    }

    /** init */
    protected void m_7856_() {}

    /** resize */
    public void m_6574_(Minecraft minecraft, int width, int height) { m_6575_(minecraft, width, height); }

    /** tick */
    public void m_86600_() {}

    /** removed */
    public void m_7861_() {}

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    /** renderBackground: nothing drawn */
    public void m_280273_(GuiGraphics graphics) {}

    /** renderDirtBackground: nothing drawn */
    public void m_280039_(GuiGraphics graphics) {}

    /** getTooltipFromItem */
    public static List<Component> m_280152_(Minecraft minecraft, ItemStack stack) {
        // A fixed TooltipFlag is always used, unlike vanilla, which picks the advanced one when
        // advanced item tooltips are on; a null minecraft is accepted here.
        return stack.m_41651_(minecraft == null ? null : minecraft.f_91074_, TooltipFlag.f_256752_);
    }

    /**
     * The checks below always read the Control keys, while vanilla's hasControlDown reads the
     * Command keys on macOS.
     */
    private static boolean down(int key) { return InputConstants.m_84830_(0L, key); }

    /** hasControlDown */
    public static boolean m_96637_() { return down(341) || down(345); }

    /** hasShiftDown */
    public static boolean m_96638_() { return down(340) || down(344); }

    /** hasAltDown */
    public static boolean m_96639_() { return down(342) || down(346); }

    /** isCut */
    public static boolean m_96628_(int keyCode) { return keyCode == 88 && m_96637_() && !m_96638_() && !m_96639_(); }

    /** isPaste */
    public static boolean m_96630_(int keyCode) { return keyCode == 86 && m_96637_() && !m_96638_() && !m_96639_(); }

    /** isCopy */
    public static boolean m_96632_(int keyCode) { return keyCode == 67 && m_96637_() && !m_96638_() && !m_96639_(); }

    /** isSelectAll */
    public static boolean m_96634_(int keyCode) { return keyCode == 65 && m_96637_() && !m_96638_() && !m_96639_(); }

    /** Host: the screen's widgets, children first (in order) then renderable-only widgets. */
    public List<AbstractWidget> standin$widgets() {
        Set<AbstractWidget> out = new LinkedHashSet<>();
        for (GuiEventListener l : f_96540_) if (l instanceof AbstractWidget w) out.add(w);
        for (Renderable r : f_169369_) if (r instanceof AbstractWidget w) out.add(w);
        return new ArrayList<>(out);
    }
}
