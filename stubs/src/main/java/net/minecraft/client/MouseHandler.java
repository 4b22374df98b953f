// Stand-in for Minecraft's net.minecraft.client.MouseHandler: cursor position (window pixels) and buttons.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos;
    private boolean isLeftPressed, isMiddlePressed, isRightPressed;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** xpos (window pixels) */
    public double m_91589_() {
        return xpos;
    }

    /** ypos (window pixels) */
    public double m_91594_() {
        return ypos;
    }

    /** isLeftPressed */
    public boolean m_91560_() {
        return isLeftPressed;
    }

    /** isRightPressed */
    public boolean m_91584_() {
        return isRightPressed;
    }

    private double scale() {
        return minecraft.m_91268_().m_85449_();
    }

    /** Host hook: the cursor moves to window pixel (x, y); an open screen gets mouseMoved/mouseDragged. */
    public void standin$move(double x, double y) {
        double dx = x - xpos, dy = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.f_91080_;
        if (screen == null) return;
        double s = scale();
        screen.m_94757_(x / s, y / s);
        int button = isLeftPressed ? 0 : isRightPressed ? 1 : isMiddlePressed ? 2 : -1;
        if (button >= 0) screen.m_7979_(x / s, y / s, button, dx / s, dy / s);
    }

    /**
     * Host hook for a button event (action 1 press, 0 release), as onPress does: Forge's
     * InputEvent.MouseButton.Pre (cancelable), then the open screen's mouseClicked/mouseReleased at the
     * scaled cursor, or the key mappings when no screen is open.
     */
    public void standin$press(int button, int action, int modifiers) {
        boolean down = action == 1;
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action, modifiers))) return;
        if (button == 0) isLeftPressed = down;
        else if (button == 1) isRightPressed = down;
        else if (button == 2) isMiddlePressed = down;
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            double s = scale();
            if (down) screen.m_6375_(xpos / s, ypos / s, button);
            else screen.m_6348_(xpos / s, ypos / s, button);
        } else {
            InputConstants.Key k = InputConstants.Type.MOUSE.m_84895_(button);
            KeyMapping.m_90837_(k, down);
            if (down) KeyMapping.m_90835_(k);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, action, modifiers));
    }

    /** Host hook: the wheel turns by delta; an open screen gets mouseScrolled at the scaled cursor. */
    public void standin$scroll(double delta) {
        Screen screen = minecraft.f_91080_;
        if (screen != null) screen.m_6050_(xpos / scale(), ypos / scale(), delta);
    }
}
