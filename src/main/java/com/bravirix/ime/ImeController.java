/*
 * Tracks the Win32 input method for the game window across client ticks. Each tick(), the class
 * captures the native window handle and input context through ImeNative once, then attaches or
 * detaches that context depending on the config and whether a screen is open. While a screen is
 * open and the context is attached, it copies the composition string, candidate list, selection
 * and caret position into static fields that the public getters expose. All state is static and
 * shared, so the getters only reflect the most recent tick() call; before the first successful
 * tick they return the empty defaults.
 */
package com.bravirix.ime;

import com.sun.jna.Pointer;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFWNativeWin32;

/**
 * Per-frame IME state: input-context association, composition snapshots and
 * candidate overlay state. Entirely client-side — method bodies reference
 * client-only classes ({@link Minecraft}, {@link EditBox}) so this class must
 * only load on the physical client.
 */
public final class ImeController {
    private static final Logger LOG = LogManager.getLogger("XQ-IME");
    /**
     * Every signature built in updateSnapshot contains "|", so it can never equal this starting
     * value, and the first snapshot is always logged.
     */
    private static String lastLoggedComposition = "\0"; // only log when the composition signature changes

    private ImeController() {
    }

    private static boolean nativeReady;       // hwnd + imeContext captured
    private static boolean initFailed;        // do not retry after failure
    /**
     * Captured once in attemptInit and then used as the window argument for every later Imm32
     * call.
     */
    private static Pointer hwnd;
    /**
     * The context that is re-attached when association is turned back on; a detach replaces it
     * with whatever ImmAssociateContext hands back.
     */
    private static Pointer imeContext;
    private static boolean imeAssociated;     // current ImmAssociateContext state

    private static boolean editing;
    private static boolean composing;         // composition non-empty
    private static boolean overlayActive;     // xqime overlay should render this frame
    private static String preedit = "";
    private static List<String> candidates = Collections.emptyList();
    private static int candidateSelection;
    /**
     * Caret coordinates are kept unscaled; updateSnapshot multiplies them by the window's scale
     * value only when passing them to native placement. They keep their previous values when
     * neither a box nor a sign or book screen supplies new ones.
     */
    private static int caretX;
    private static int caretY;
    /**
     * Set by tick() only while a sign or book screen is open and the preedit is non-empty.
     */
    private static boolean textComposingSuppressed;

    public static String preedit() {
        return preedit;
    }

    public static List<String> candidates() {
        return candidates;
    }

    public static int candidateSelection() {
        return candidateSelection;
    }

    public static int caretX() {
        return caretX;
    }

    public static int caretY() {
        return caretY;
    }

    public static boolean shouldRenderOverlay() {
        return nativeReady && editing && overlayActive;
    }

    public static boolean isTextComposing() {
        return textComposingSuppressed && composing;
    }

    /**
     * Returns false when there is neither a composition nor any candidates, whatever the mode. The
     * mode "off" returns false and "always" returns true; any other mode value falls through to
     * the window check, which returns false when there is no window.
     */
    private static boolean overlayWanted(boolean composingNow) {
        if (!composingNow && candidates.isEmpty()) {
            return false;
        }
        String mode = ImeConfig.get().overlay();
        if ("off".equals(mode)) {
            return false;
        }
        if ("always".equals(mode)) {
            return true;
        }
        Minecraft mc = Minecraft.m_91087_();
        return mc.m_91268_() != null && mc.m_91268_().m_85440_();
    }

    // ------------------------------------------------------------------ tick
    public static void tick() {
        // Without native support nothing runs, so every getter keeps returning its empty default.
        if (!ImeNative.isAvailable()) {
            return;
        }
        if (!nativeReady) {
            // A failure that sets initFailed is permanent, while attemptInit returning false
            // without setting it is retried on the next tick.
            if (initFailed || !attemptInit()) {
                return;
            }
        }
        Minecraft mc = Minecraft.m_91087_();
        boolean screenOpen = mc.f_91080_ != null;
        boolean editingTextFieldScreen = screenOpen
                && (mc.f_91080_ instanceof AbstractSignEditScreen || mc.f_91080_ instanceof BookEditScreen);
        EditBox box = screenOpen ? focusedEditBox(mc) : null;
        boolean wantEditing = screenOpen;

        ImeConfig cfg = ImeConfig.get();
        // The context stays attached whenever the config is disabled or autoToggle is off; only
        // with both on does it follow the screen. For example, enabled=true, autoToggle=true and
        // no screen gives false, so the context is detached.
        boolean wantIme = !cfg.enabled() || !cfg.autoToggle() || wantEditing;
        // This runs before the editing check because updateSnapshot only runs while imeAssociated
        // is true.
        applyAssociation(wantIme);
        editing = wantEditing;

        if (editing && imeAssociated) {
            updateSnapshot(mc, box, editingTextFieldScreen);
            textComposingSuppressed = editingTextFieldScreen && !preedit.isEmpty();
        } else {
            clearSnapshot();
            textComposingSuppressed = false;
        }
    }

    private static boolean attemptInit() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91268_() == null || mc.m_91268_().m_85439_() == 0L) {
            return false; // too early — retry next tick without marking failure
        }
        try {
            long glfwWindow = GLFWNativeWin32.glfwGetWin32Window(mc.m_91268_().m_85439_());
            if (glfwWindow == 0L) {
                return false;
            }
            hwnd = ImeNative.handle(glfwWindow);
            ImeNative.Imm32 imm = ImeNative.api();
            // The context is released right away, and only its pointer is kept for later
            // re-association.
            Pointer ctx = imm.ImmGetContext(hwnd);
            if (ctx != null) {
                imeContext = ctx;
                imm.ImmReleaseContext(hwnd, ctx);
                imeAssociated = true; // context is associated with the current window by default
            } else {
                imeAssociated = false; // no input context available for this window
            }
            // This is set even when no context was found, so init is not retried; with imeContext
            // null, a later applyAssociation(true) makes no native call but still records the
            // context as attached.
            nativeReady = true;
            return true;
        } catch (Throwable t) {
            initFailed = true;
            return false;
        }
    }

    private static void applyAssociation(boolean on) {
        // Native calls happen only on a change of state, not on every tick.
        if (!nativeReady || on == imeAssociated) {
            return;
        }
        ImeNative.Imm32 imm = ImeNative.api();
        try {
            if (on) {
                if (imeContext != null) {
                    imm.ImmAssociateContext(hwnd, imeContext);
                }
            } else {
                // Detach context from this window; ImmAssociateContext returns the old
                // context, which is what gets re-attached later when re-enabling.
                Pointer old = imm.ImmAssociateContext(hwnd, null);
                if (old != null) {
                    imeContext = old;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // This runs in finally, so the state is recorded even when the native call threw, and
            // the same failing call is not repeated every tick.
            imeAssociated = on;
        }
    }

    private static void updateSnapshot(Minecraft mc, EditBox box, boolean editingTextFieldScreen) {
        ImeNative.Imm32 imm = ImeNative.api();
        Pointer ctx = null;
        try {
            ctx = imm.ImmGetContext(hwnd);
            if (ctx == null) {
                clearSnapshot();
                return;
            }
            String comp = ImeNative.compositionString(ctx, 8); // GCS_COMPSTR
            int[] sel = new int[1];
            // The one-element array is an out-parameter that ImeNative.candidates fills with the
            // selected index.
            List<String> list = ImeNative.candidates(ctx, sel);
            composing = !comp.isEmpty();
            preedit = comp;
            candidates = list;
            candidateSelection = sel[0];
            // caret: fixed corner for sign/book screens, else just below the focused EditBox's text.
            if (editingTextFieldScreen) {
                caretX = 20;
                caretY = 20;
            } else if (box != null) {
                // The caret offset is capped at the box width minus 8, and the cap never goes
                // below 0. With x=10 and width=100, a text width of 40 gives 10+4+40=54, while a
                // text width of 200 gives 10+4+92=106.
                caretX = box.m_252754_() + 4 + Math.min(textWidth(mc, box.m_94155_()), Math.max(0, box.m_5711_() - 8));
                caretY = box.m_252907_() + box.m_93694_();
            }
            // overlay state, also recorded in a change-detection signature for logging
            overlayActive = (box != null || editingTextFieldScreen) && overlayWanted(composing);
            String signature = comp + "|" + list.size() + "|" + overlayActive;
            if (!signature.equals(lastLoggedComposition)) {
                lastLoggedComposition = signature;
                LOG.info("[xqime] IME composition='{}' candidates={} overlay={}", comp, list.size(), overlayActive);
            }
            // The native windows are moved only while composing, when this mod's overlay is not
            // shown and the config asks for it.
            if (composing && !overlayActive && ImeConfig.get().positionCandidate()) { // move the native IME windows to the caret
                double scale = mc.m_91268_().m_85449_();
                // For example, caretX 54 at a scale of 2.0 gives a native x of 108.
                ImeNative.placeWindows(ctx, (int) Math.round(caretX * scale), (int) Math.round(caretY * scale));
            }
        } catch (Throwable t) {
            // Any native failure → show nothing this frame rather than a
            // stale or misplaced preedit; retry normally on the next tick.
            clearSnapshot();
        } finally {
            // The context taken at the start of updateSnapshot is released here on every path,
            // including the early return and the catch.
            if (ctx != null) {
                try {
                    imm.ImmReleaseContext(hwnd, ctx);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * The caret fields are left untouched, so the last position survives until the next update.
     */
    private static void clearSnapshot() {
        composing = false;
        overlayActive = false;
        preedit = "";
        candidates = Collections.emptyList();
        candidateSelection = 0;
    }

    private static EditBox focusedEditBox(Minecraft mc) {
        if (mc.f_91080_ == null) {
            return null;
        }
        GuiEventListener focused = mc.f_91080_.m_7222_(); // getFocused (deobf name)
        // Returns null unless the focused listener is an EditBox and its own check also passes.
        if (focused instanceof EditBox box && box.m_93696_()) { // isFocused (deobf name)
            return box;
        }
        return null;
    }

    private static int textWidth(Minecraft mc, String value) {
        Font f = mc.f_91062_;
        // Returns 0 when either the font or the text is null.
        return f != null && value != null ? f.m_92895_(value) : 0;
    }
}
