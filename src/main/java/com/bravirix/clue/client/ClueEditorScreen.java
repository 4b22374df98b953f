/*
 * Runs a full-window editor for composing a clue image from stacked text and image layers held in
 * one ClueDocument, together with the item's name, lore lines, glint and display enchantments.
 * Setup computes every coordinate in layout(), builds the widgets at those coordinates and then
 * fits the zoom. Each frame re-derives the stage rectangle, paints panels, layer list, canvas,
 * bottom bar and inspector, and refills the hit-rectangle arrays that the mouse handlers read on
 * the next click. Edits change the document directly; each finished gesture calls doc.commit() to
 * record an undo snapshot and sets previewDirty, which updatePreview turns into a throttled
 * thumbnail render. Saving composes at full scale and hands the PNG to ClueSaveFlow.
 */
package com.bravirix.clue.client;

import com.bravirix.client.NativeFileChooser;
import com.bravirix.clue.ClueImageClientState;
import com.bravirix.clue.ClueImageUtil;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.lwjgl.glfw.GLFW;

/**
 * Screen whose state falls into four groups: document state (doc, selectedIdx), layout numbers
 * recomputed by layout(), transient gesture state (drag, resize, slider, wheel debounce, inline
 * edit) and per-frame hit rectangles. The hit arrays always describe the last rendered frame, so
 * input handlers act on what was drawn, not on the current state.
 */
public class ClueEditorScreen extends Screen {

    // ===== Theme colors =====
    static final int BG = 0xFF0A0A0C, PANEL = 0xFF101013, PANEL2 = 0xFF16161A, HOVER = 0xFF1D1D23;
    static final int LINE = 0xFF232328, HAIR = 0xFF2B2B31;
    static final int INK = 0xFFE9E4D9, DIM = 0xFF8D8779, FAINT = 0xFF5B574D;
    static final int GOLD = 0xFFD8B878, GOLD2 = 0xFFE9CF9A, GOLDDIM = 0xFF8A7448;
    static final int OK = 0xFF9FD8B4, ERR = 0xFFE8A1A1;

    // Fixed heights of header and bottom bar
    private static final int HEADER_H = 26, BOTTOM_H = 20;

    /**
     * Single document edited by this screen. Its layers list is ordered bottom to top: index 0 is
     * painted first on the canvas and listed last in the layer panel.
     */
    private final ClueDocument doc = new ClueDocument();
    /**
     * Index into doc.layers, or -1 for no selection. sel() returns null for any out-of-range
     * value, so a stale index left by undo or delete reads as no selection.
     */
    private int selectedIdx = -1;
    /**
     * Pixel offset of the layer list. The wheel handler keeps it between 0 and the content height
     * minus the visible band.
     */
    private int listScroll = 0;

    // ===== Layout (recomputed in init) =====
    private int leftW, rightW;
    /**
     * Area available to the stage; stageX..stageH below are the zoomed document rectangle centred
     * inside it.
     */
    private int canvasX, canvasY, canvasW, canvasH; // checkerboard area
    private int tplX0, tplSlot, tplW, undoX, redoX, saveX;
    /**
     * Bottom-bar x positions are chained left to right in layout(), each offset from the previous
     * one by the width of the control before it plus a gap.
     */
    private int bY, bMinusX, bSliderX, bSliderW, bPlusX, bPctX, bEdWX, bMulX, bEdHX, bPresetX, bFitX;
    /**
     * Inspector geometry: rx is the left edge and fw the field width. rowH and chipH shrink when
     * the window is short, and previewY is -1 when the preview card is hidden.
     */
    private int rx, fw, rTop, rowH, chipH, previewY, previewSize;
    /**
     * These y fields form separate stacks for the text-layer, image-layer, canvas and item views,
     * all starting at rTop. Only one stack is shown at a time, so their values may overlap.
     */
    private int yContent, ySizeRow, yFont, yColorLabel, ySwatch, yGlow, yHex;
    private int yImgLabel, yImgScale, yImgSliderY, yImgCenter, yBgLabel, yBgSwatch, yHint;
    private int yName, yLoreLabel, yLore0, yLoreBtns, yEnchLabel, yChip0;

    // ===== Canvas view =====
    private double zoom = 1.0;
    /**
     * Screen rectangle of the document at the current zoom. Doc point (cx, cy) maps to (stageX +
     * cx*zoom, stageY + cy*zoom), and the handlers invert this as (x - stageX)/zoom.
     */
    private int stageX, stageY, stageW, stageH;
    /**
     * Layer being moved by a left-drag. dragOffX/Y keep the grab point relative to the layer
     * origin in doc units, so the layer does not jump to the cursor.
     */
    private ClueDocument.Layer dragLayer;
    private double dragOffX, dragOffY;
    private boolean dragMoved;
    /**
     * Time and layer index of the previous canvas hit; the next hit compares against them to
     * detect a double click.
     */
    private long lastClickTime;
    private int lastClickIdx = -1;
    /**
     * True from a press on the image-width slider until release. While it is set, drags go to
     * applyImgSlider instead of moving or resizing.
     */
    private boolean sliderDragging;
    /**
     * Filled each frame by renderCanvas with {x0,y0,x1,y1} per button, or null when no selection
     * box is drawn.
     */
    private final int[][] floatBarRects = new int[5][]; // up,down,dup,eye,del

    // hit-rects regenerated per frame
    private final List<int[]> rowRects = new ArrayList<>();   // {idx, x,y,w,h}
    /**
     * Both lists are cleared and rebuilt in renderLayerList, so they cover only rows visible in
     * the last frame. Eye entries share idx with their row.
     */
    private final List<int[]> eyeRects = new ArrayList<>();   // {idx, x,y,w,h}
    /**
     * Nine slots: the background view uses 0-4, the text view uses 0-7, and slot 8 is kept null.
     */
    private final int[][] swatchRects = new int[9][];
    /**
     * One slot per enchantment chip. renderRight fills ENCHANTS.length entries, so this array must
     * be at least that long.
     */
    private final int[][] chipRects = new int[10][];

    // bottom preset dropdown
    private boolean presetOpen;
    /**
     * Row rectangles of the open preset popup. renderBottom rebuilds them each frame and leaves
     * them null while the popup is closed.
     */
    private final int[][] presetRects = new int[5][];
    /**
     * Each row holds a display label, then width and height as strings; Integer.parseInt reads
     * them when a row is clicked.
     */
    private static final String[][] PRESETS = {
            {"256 × 256", "256", "256"}, {"512 × 512", "512", "512"}, {"1024 × 1024", "1024", "1024"},
            {"横幅 1024 × 512", "1024", "512"}, {"竖幅 512 × 1024", "512", "1024"}};

    // Inspector tab
    private int tab = 0; // 0 layer 1 item

    // Inline text editing (canvas double-click)
    private EditBox inlineBox;
    /**
     * True while the double-click text editor is open. While set, clicks inside the box and all
     * keys except Enter and Escape go to it, and edContent's responder writes nothing.
     */
    private boolean inlineActive;

    // Preview card
    private boolean previewDirty = true;
    /**
     * Earliest time the next preview render may run. Together with previewDirty it limits
     * thumbnail rebuilds to one every 300 ms.
     */
    private long previewNextMs;
    /**
     * Pixel size of the last composed preview, used for its aspect ratio. It stays 0 until the
     * first successful render, and the card stays empty until then.
     */
    private int previewW, previewH;

    // Toast
    private String toastMsg = "";
    private boolean toastErr;
    /**
     * Absolute time in ms after which renderToast clears the message.
     */
    private long toastUntil;

    // ===== Widgets =====
    private Button btnUndo, btnRedo, btnSave, btnGlow, btnFont, btnCenter, btnGlint;
    private Button btnSizeMinus, btnSizePlus, btnZoomMinus, btnZoomPlus, btnFit, btnPreset;
    private Button btnTabLayer, btnTabItem, btnCustomApply, btnLoreAdd, btnLoreDel;
    private EditBox edContent, edSize, edColorHex, edName, edCW, edCH, edImgW;

    // corner-resize state
    private ClueDocument.Layer resizeLayer;
    /**
     * Distance in doc units from the fixed corner to the grab point when a corner drag starts.
     * Dividing the current distance by this gives the scale factor.
     */
    private double resizeStartDiag;
    private double resizeStartScale;
    private double resizeAnchorX;
    private double resizeAnchorY;
    /**
     * Text size or image scale at the start of the corner drag. Each drag event scales from these
     * rather than from the current value, so rounding does not accumulate.
     */
    private int resizeStartSize;
    /**
     * Set once a corner drag actually changes the layer, so release commits only when something
     * changed.
     */
    private boolean resizeMoved;

    /**
     * Five lore fields, matching the five-line cap that the add-line button enforces on doc.lore.
     */
    private final EditBox[] edLore = new EditBox[5];
    /**
     * Hit area of the image-scale slider from the last frame, or null when the image view was not
     * drawn.
     */
    private int[] imgSliderRect;

    public ClueEditorScreen() {
        super(Component.m_237113_("线索编辑器"));
    }

    /**
     * Returns the selected layer or null. Actions start here, so an out-of-range index is treated
     * as no selection instead of reaching doc.layers.get.
     */
    private ClueDocument.Layer sel() {
        return (selectedIdx >= 0 && selectedIdx < doc.layers.size()) ? doc.layers.get(selectedIdx) : null;
    }

    // ===== Init =====
    @Override
    protected void m_7856_() {
        doc.beginHistory();
        // Order matters: layout() must fill every coordinate field before the widgets below are
        // created at those positions.
        layout();

        // top-row templates
        for (int i = 0; i < 4; i++) {
            // The first four templates get buttons, spread by the slot width from layout between
            // the brand text and the undo button. Applying a template selects the topmost layer,
            // then commits and refreshes the inspector.
            ClueDocument.Template t = ClueDocument.TEMPLATES[i];
            Button b = Button.m_253074_(Component.m_237113_(shortLabel(t.label)), btn -> {
                doc.applyTemplate(t);
                selectedIdx = doc.topIndex();
                doc.commit();
                syncInspector();
                previewDirty = true;
            }).m_252987_(tplX0 + i * tplSlot, 4, tplW, 14).m_253136_();
            m_142416_(b);
        }
        // Undo and redo can shrink the layer list, so fixSelection pulls selectedIdx back into
        // range before syncInspector reads sel().
        btnUndo = Button.m_253074_(Component.m_237113_("↶"), b -> {
            doc.undo();
            fixSelection();
            syncInspector();
            previewDirty = true;
        }).m_252987_(undoX, 4, 20, 14).m_253136_();
        btnRedo = Button.m_253074_(Component.m_237113_("↷"), b -> {
            doc.redo();
            fixSelection();
            syncInspector();
            previewDirty = true;
        }).m_252987_(redoX, 4, 20, 14).m_253136_();
        btnSave = Button.m_253074_(Component.m_237113_("保存成品"), b -> doSave()).m_252987_(saveX, 4, 50, 14).m_253136_();
        m_142416_(btnUndo);
        m_142416_(btnRedo);
        m_142416_(btnSave);

        // left add buttons (inside list panel bottom)
        int ly = f_96544_ - BOTTOM_H - 16;
        // Three add buttons share the panel width minus margins, each at least 20 px wide. For
        // example, leftW 176 gives (176-14)/3 = 54 px buttons spaced 57 px apart.
        int lbw = Math.max(20, (leftW - 14) / 3);
        // The new layer is selected before the commit, so both the snapshot and the inspector see
        // it selected.
        m_142416_(Button.m_253074_(Component.m_237113_("文字"), b -> {
            doc.addTextLayer("新文字", 44, "微软雅黑", "#ffffff", false);
            selectedIdx = doc.topIndex();
            doc.commit();
            syncInspector();
            previewDirty = true;
        }).m_252987_(4, ly, lbw, 14).m_253136_());
        // Image imports finish later in the file chooser callback, so selection and commit happen
        // there rather than here.
        m_142416_(Button.m_253074_(Component.m_237113_("图片"), b -> importImage())
                .m_252987_(4 + lbw + 3, ly, lbw, 14).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("底图"), b -> importBase())
                .m_252987_(4 + 2 * (lbw + 3), ly, lbw, 14).m_253136_());

        // bottom bar
        btnZoomMinus = Button.m_253074_(Component.m_237113_("−"), b -> setZoom(zoom - 0.1))
                .m_252987_(bMinusX, bY, 12, 14).m_253136_();
        // Both zoom buttons step by 0.1 through setZoom, which clamps the zoom to 0.2-2.0.
        btnZoomPlus = Button.m_253074_(Component.m_237113_("＋"), b -> setZoom(zoom + 0.1))
                .m_252987_(bPlusX, bY, 12, 14).m_253136_();
        btnFit = Button.m_253074_(Component.m_237113_("适应"), b -> fitZoom()).m_252987_(bFitX, bY, 26, 14).m_253136_();
        m_142416_(btnZoomMinus);
        m_142416_(btnZoomPlus);
        m_142416_(btnFit);
        // Canvas width and height fields accept up to four characters. They take effect only
        // through applyCanvasSize on Enter, and preset clicks overwrite them.
        edCW = new EditBox(f_96547_, bEdWX, bY, 30, 14, Component.m_237113_("宽"));
        edCW.m_94199_(4);
        edCH = new EditBox(f_96547_, bEdHX, bY, 30, 14, Component.m_237113_("高"));
        edCH.m_94199_(4);
        m_142416_(edCW);
        m_142416_(edCH);
        // The click handler skips closing the popup for clicks on this button, so this toggle
        // alone decides the popup's state.
        btnPreset = Button.m_253074_(Component.m_237113_("常用▾"), b -> presetOpen = !presetOpen)
                .m_252987_(bPresetX, bY, 36, 14).m_253136_();
        m_142416_(btnPreset);

        // right inspector
        btnTabLayer = Button.m_253074_(Component.m_237113_("图层"), b -> {
            tab = 0;
            syncInspector();
        }).m_252987_(rx, 30, 40, 14).m_253136_();
        btnTabItem = Button.m_253074_(Component.m_237113_("物品"), b -> {
            tab = 1;
            syncInspector();
        }).m_252987_(rx + 42, 30, 40, 14).m_253136_();
        m_142416_(btnTabLayer);
        m_142416_(btnTabItem);

        edContent = new EditBox(f_96547_, rx, yContent, fw, 14, Component.m_237113_("内容"));
        edContent.m_94199_(120);
        // Stored text uses real newlines, while the single-line field shows each one as ⏎; this
        // responder converts them back. It writes nothing while inline editing owns the text, and
        // it marks the preview dirty without taking an undo snapshot.
        edContent.m_94151_(t -> {
            ClueDocument.Layer l = sel();
            if (l != null && l.isText() && !inlineActive) {
                l.text = t.replace("⏎", "\n");
                previewDirty = true;
            }
        });
        // Height follows rowH so the row shrinks with the compact layout, but never below 10 px.
        edSize = new EditBox(f_96547_, rx + 36, ySizeRow, 30, Math.max(10, rowH - 2), Component.m_237113_("字号"));
        edSize.m_94199_(3);
        edSize.m_94151_(t -> {
            ClueDocument.Layer l = sel();
            if (l != null && l.isText()) {
                try {
                    int v = Integer.parseInt(t.trim());
                    // Only sizes 8-400 are stored. Partial input such as '4' while typing '44' is
                    // ignored until it is in range, and non-numbers leave the size unchanged.
                    if (v >= 8 && v <= 400) {
                        l.size = v;
                        previewDirty = true;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });
        btnSizeMinus = Button.m_253074_(Component.m_237113_("−"), b -> nudgeTextSize(-2))
                .m_252987_(rx + 20, ySizeRow, 14, Math.max(10, rowH - 2)).m_253136_();
        btnSizePlus = Button.m_253074_(Component.m_237113_("＋"), b -> nudgeTextSize(2))
                .m_252987_(rx + 68, ySizeRow, 14, Math.max(10, rowH - 2)).m_253136_();
        btnFont = Button.m_253074_(Component.m_237113_("字体▸"), b -> cycleFont())
                .m_252987_(rx, yFont, fw, Math.max(10, rowH - 2)).m_253136_();
        btnGlow = Button.m_253074_(Component.m_237113_("光晕"), b -> toggleGlow())
                .m_252987_(rx, yGlow, fw, Math.max(10, rowH - 2)).m_253136_();
        btnCustomApply = Button.m_253074_(Component.m_237113_("用"), b -> applyCustomColor())
                .m_252987_(rx + fw - 28, yHex, 28, 14).m_253136_();
        edColorHex = new EditBox(f_96547_, rx, yHex, fw - 32, 14, Component.m_237113_("自定义色"));
        edColorHex.m_94199_(7);
        // A typed width in pixels becomes a scale factor against the image's natural width. Typing
        // 256 for a 512-wide image gives 0.5, and the result is clamped to 0.02-8.0.
        edImgW = new EditBox(f_96547_, rx + 16, yImgScale - 1, 36, 14, Component.m_237113_("宽"));
        edImgW.m_94199_(4);
        edImgW.m_94151_(t -> {
            ClueDocument.Layer l = sel();
            if (l != null && !l.isText()) {
                try {
                    int w = Integer.parseInt(t.trim());
                    // The l.w > 0 check guards the division on the next line.
                    if (w >= 8 && w <= 4096 && l.w > 0) {
                        l.scale = Math.max(0.02, Math.min(8.0, (double) w / l.w));
                        previewDirty = true;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });
        btnCenter = Button.m_253074_(Component.m_237113_("居中"), b -> centerSelected())
                .m_252987_(rx, yImgCenter, fw, 14).m_253136_();
        m_142416_(edContent);
        m_142416_(edSize);
        m_142416_(btnSizeMinus);
        m_142416_(btnSizePlus);
        m_142416_(btnFont);
        m_142416_(btnGlow);
        m_142416_(edColorHex);
        m_142416_(btnCustomApply);
        m_142416_(edImgW);
        m_142416_(btnCenter);

        edName = new EditBox(f_96547_, rx, yName, fw, 14, Component.m_237113_("名称"));
        edName.m_94199_(64);
        // The item name and lore responders write straight into the document without committing.
        // Those edits enter history with the next commit from any other action.
        edName.m_94151_(t -> doc.itemName = t);
        m_142416_(edName);
        // Each lore field is bound to a fixed index. Typing into field 3 while doc.lore has one
        // entry first pads the list with empty strings up to that index.
        for (int i = 0; i < 5; i++) {
            final int idx = i;
            edLore[i] = new EditBox(f_96547_, rx, yLore0 + i * rowH, fw, Math.max(10, rowH - 2),
                    Component.m_237113_("lore行"));
            edLore[i].m_94199_(96);
            edLore[i].m_94151_(t -> {
                while (doc.lore.size() <= idx) doc.lore.add("");
                doc.lore.set(idx, t);
            });
            m_142416_(edLore[i]);
        }
        // Adds an empty line while there are fewer than five. syncInspector runs first, so the new
        // field becomes visible with empty text.
        btnLoreAdd = Button.m_253074_(Component.m_237113_("＋行"), b -> {
            if (doc.lore.size() < 5) {
                doc.lore.add("");
                syncInspector();
                doc.commit();
            }
        }).m_252987_(rx, yLoreBtns, 44, 14).m_253136_();
        // Removes the last line but always keeps at least one.
        btnLoreDel = Button.m_253074_(Component.m_237113_("－行"), b -> {
            if (doc.lore.size() > 1) {
                doc.lore.remove(doc.lore.size() - 1);
                syncInspector();
                doc.commit();
            }
        }).m_252987_(rx + 46, yLoreBtns, 44, 14).m_253136_();
        btnGlint = Button.m_253074_(Component.m_237113_("光效"), b -> {
            doc.glint = !doc.glint;
            syncInspector();
            doc.commit();
        }).m_252987_(rx + 92, yLoreBtns, 44, 14).m_253136_();
        m_142416_(btnLoreAdd);
        m_142416_(btnLoreDel);
        m_142416_(btnGlint);

        // inline canvas text EditBox
        inlineBox = new EditBox(f_96547_, 0, 0, 120, 16, Component.m_237113_("编辑文字"));
        // The inline editor starts hidden at the origin; startInline moves, sizes and focuses it
        // over the double-clicked text.
        inlineBox.m_94199_(120);
        inlineBox.f_93624_ = false;
        m_142416_(inlineBox);

        // fitZoom needs layout's canvasW/H and the document size, and syncInspector needs every
        // widget to exist, so both run last.
        fitZoom();
        syncInspector();
    }

    /**
     * Maps the four known template labels to shorter button text; any other label is shown
     * unchanged.
     */
    private static String shortLabel(String label) {
        return switch (label) {
            case "羊皮纸文书" -> "羊皮纸";
            case "警告标牌" -> "警告牌";
            case "霓虹线索" -> "霓虹";
            case "加密档案" -> "密档";
            default -> label;
        };
    }

    // ===== Layout =====
    private void layout() {
        // Side panels take a share of the width within fixed bounds. At 800 px wide, leftW =
        // clamp(176,112,200) = 176 and rightW = clamp(224,140,232) = 224, leaving canvasW =
        // 800-176-224-12 = 388.
        leftW = clamp(f_96543_ * 22 / 100, 112, 200);
        rightW = clamp(f_96543_ * 28 / 100, 140, 232);
        canvasX = leftW + 6;
        canvasY = HEADER_H + 4;
        canvasW = Math.max(60, f_96543_ - leftW - rightW - 12);
        // canvasH subtracts the header, the bottom bar and a 10 px margin: a 450 px tall window
        // gives 450-26-20-10 = 394. Both sizes have minimums, so tiny windows still get an area.
        canvasH = Math.max(40, f_96544_ - HEADER_H - BOTTOM_H - 10);

        // header right-side buttons
        int brandW = f_96547_.m_92895_("◇ ATELIER") + f_96547_.m_92895_("线索编辑器") + 24;
        // Header buttons are placed from the right edge: the 50 px save button at width-54, then
        // redo and undo each 22 px further left.
        saveX = f_96543_ - 54;
        redoX = saveX - 22;
        undoX = redoX - 22;
        tplX0 = 8 + brandW;
        // The space between the brand text and undo is split into four template slots. tplW leaves
        // a 4 px gap and is held between 16 and 54 px.
        tplSlot = Math.max(20, (undoX - 8 - tplX0) / 4);
        tplW = clamp(tplSlot - 4, 16, 54);

        // bottom
        bY = f_96544_ - BOTTOM_H + 3;
        bMinusX = leftW + 6;
        bSliderX = bMinusX + 14;
        // Slider width shrinks on narrow windows. At 800 wide with leftW 176 it is
        // clamp(424,16,58) = 58, which puts minus at 182, the slider at 196, plus at 256 and the
        // remaining fields after it.
        bSliderW = clamp(f_96543_ - leftW - 200, 16, 58);
        bPlusX = bSliderX + bSliderW + 2;
        bPctX = bPlusX + 13;
        bEdWX = bPctX + 26;
        bMulX = bEdWX + 32;
        bEdHX = bMulX + 8;
        bPresetX = bEdHX + 32;
        bFitX = bPresetX + 40;

        // right inspector: the preview card joins only when there's enough room, else rows compress
        rx = f_96543_ - rightW + 4;
        fw = rightW - 12;
        rTop = HEADER_H + 22;
        // The preview card needs 58 px below the rows. It is shown only when the space from rTop
        // to the bottom limit is at least the 213 px full row stack plus those 58 px.
        int bottomLimit = f_96544_ - BOTTOM_H - 2;
        int avail = Math.max(60, bottomLimit - rTop);
        int needFull = 213;
        boolean showPreview = avail >= needFull + 58;
        int budget = avail - (showPreview ? 58 : 0);
        rowH = 16;
        chipH = 13;
        // When even the rows do not fit, rowH shrinks to match: a budget of 180 gives rowH =
        // max(9, (180-68)/10) = 11 and chipH = 9. Since avail = height-70, the preview card needs
        // a window at least 341 px tall.
        if (budget < needFull) {
            rowH = Math.max(9, (budget - 68) / 10);
            chipH = Math.max(9, rowH - 2);
        }
        // previewY = -1 is the hidden marker that renderPreviewCard tests.
        this.previewY = showPreview ? (bottomLimit - 54) : -1;
        this.previewSize = 40;

        // Text-layer stack: content at rTop+10, then size, font, colour label, two swatch rows (28
        // px), glow and hex rows, spaced by the possibly shrunk rowH.
        int y = rTop;
        yContent = y + 10;
        ySizeRow = yContent + 16;
        yFont = ySizeRow + rowH;
        yColorLabel = yFont + rowH + 2;
        ySwatch = yColorLabel + 11;
        yGlow = ySwatch + 28 + 2;
        yHex = yGlow + rowH;

        // The image and background stacks use fixed offsets and do not shrink with rowH.
        y = rTop;
        yImgLabel = y;
        yImgScale = y + 14;
        yImgSliderY = y + 28;
        yImgCenter = y + 44;

        y = rTop;
        yBgLabel = y + 12;
        yBgSwatch = y + 24;
        yHint = y + 44;

        yName = rTop + 10;
        yLoreLabel = yName + 16;
        yLore0 = yLoreLabel + 10;
        // Five lore rows sit between the lore label and the add/remove buttons, so the enchant
        // label and chips move down by six rows plus gaps as rowH changes.
        yLoreBtns = yLore0 + 5 * rowH;
        yEnchLabel = yLoreBtns + rowH + 2;
        yChip0 = yEnchLabel + 11;
    }

    /**
     * Clamps v into lo..hi; if lo exceeds hi, the result is lo.
     */
    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /**
     * Picks the largest zoom at which the whole document fits the canvas area, then clamps it to
     * 0.2-2.0. A 512×512 document in a 388×394 area gives min(0.758, 0.770) = 0.758.
     */
    private void fitZoom() {
        double z = Math.min((double) canvasW / doc.canvasW, (double) canvasH / doc.canvasH);
        zoom = Math.max(0.2, Math.min(2.0, z));
        recomputeStage();
    }

    /**
     * Used by the zoom buttons and Ctrl+wheel. The same 0.2-2.0 clamp keeps zoom within the range
     * the bottom slider maps.
     */
    private void setZoom(double z) {
        zoom = Math.max(0.2, Math.min(2.0, z));
        recomputeStage();
    }

    /**
     * Centres the zoomed document in the canvas area. If the document is larger than the area,
     * Math.max(0, …) pins it to the top-left and it overflows. Rendering also calls this every
     * frame, so document size changes from undo are picked up.
     */
    private void recomputeStage() {
        stageW = Math.max(1, (int) Math.round(doc.canvasW * zoom));
        stageH = Math.max(1, (int) Math.round(doc.canvasH * zoom));
        stageX = canvasX + Math.max(0, (canvasW - stageW) / 2);
        stageY = canvasY + Math.max(0, (canvasH - stageH) / 2);
    }

    /**
     * Only corrects indices past the end: -1 stays -1, and an emptied list yields -1 through
     * size()-1.
     */
    private void fixSelection() {
        if (selectedIdx >= doc.layers.size()) selectedIdx = doc.layers.size() - 1;
    }

    /**
     * Rebuilds inspector visibility and field contents from the current tab and selection. Call it
     * after anything that changes the selection, the tab, or the selected layer's text, size, font
     * or glow from outside the fields.
     */
    private void syncInspector() {
        ClueDocument.Layer l = sel();
        boolean textTab = tab == 0;
        // hide all per-layer controls, then show the relevant ones (avoid stale clicks on hidden widgets)
        edContent.f_93624_ = false;
        edSize.f_93624_ = false;
        btnSizeMinus.f_93624_ = false;
        btnSizePlus.f_93624_ = false;
        btnFont.f_93624_ = false;
        btnGlow.f_93624_ = false;
        edColorHex.f_93624_ = false;
        btnCustomApply.f_93624_ = false;
        btnCenter.f_93624_ = false;
        edImgW.f_93624_ = false;
        edName.f_93624_ = false;
        // The canvas size fields belong to the bottom bar and stay visible on both tabs.
        edCW.f_93624_ = true;
        edCH.f_93624_ = true; // canvas size always
        for (EditBox e : edLore) e.f_93624_ = false;
        btnLoreAdd.f_93624_ = false;
        btnLoreDel.f_93624_ = false;
        btnGlint.f_93624_ = false;
        if (textTab) {
            if (l != null && l.isText()) {
                edContent.f_93624_ = true;
                edContent.m_94144_(l.text.replace("\n", "⏎"));
                edSize.f_93624_ = true;
                edSize.m_94144_(String.valueOf(l.size));
                btnSizeMinus.f_93624_ = true;
                btnSizePlus.f_93624_ = true;
                btnFont.f_93624_ = true;
                btnFont.m_93666_(Component.m_237113_("字体▸ " + l.font));
                btnGlow.f_93624_ = true;
                btnGlow.m_93666_(Component.m_237113_("光晕: " + (l.shadow ? "开" : "关")));
                edColorHex.f_93624_ = true;
                btnCustomApply.f_93624_ = true;
            } else if (l != null) { // image layer
                edImgW.f_93624_ = true;
                edImgW.m_94144_(String.valueOf((int) Math.round(l.w * l.scale)));
                btnCenter.f_93624_ = true;
            }
        } else { // item tab
            edName.f_93624_ = true;
            // The name field is refilled only when it is empty, so text already in it is kept
            // across tab switches and undo.
            if (edName.m_94155_().isEmpty()) edName.m_94144_(doc.itemName);
            for (int i = 0; i < doc.lore.size() && i < 5; i++) {
                edLore[i].f_93624_ = true;
                edLore[i].m_94144_(doc.lore.get(i));
            }
            btnLoreAdd.f_93624_ = true;
            btnLoreDel.f_93624_ = true;
            btnGlint.f_93624_ = true;
            btnGlint.m_93666_(Component.m_237113_("光效: " + (doc.glint ? "开" : "关")));
        }
        // The canvas size fields are likewise refilled only when the width field is empty. Presets
        // write both fields directly.
        if (edCW.m_94155_().isEmpty()) {
            edCW.m_94144_(String.valueOf(doc.canvasW));
            edCH.m_94144_(String.valueOf(doc.canvasH));
        }
    }

    // ===== Render =====
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float dt) {
        // The stage is recomputed before any drawing, so the canvas, the selection box and this
        // frame's hit tests agree with the current zoom and document size.
        recomputeStage();
        g.m_280509_(0, 0, f_96543_, f_96544_, BG);
        renderPanels(g);
        renderHeader(g);
        renderLayerList(g, mx, my);
        renderCanvas(g, mx, my);
        renderBottom(g, mx, my);
        renderRight(g, mx, my);
        renderToast(g);

        // Flushes the wheel debounce: on the first frame after the 400 ms deadline, one commit
        // records the combined wheel change.
        if (wheelCommitMs > 0 && System.currentTimeMillis() > wheelCommitMs) {
            wheelCommitMs = 0;
            doc.commit();
        }
        // Runs after the inspector is drawn, so a new preview texture shows from the next frame.
        updatePreview();
        // widgets (incl. EditBox fields) render last so panel fills never cover them
        for (GuiEventListener e : m_6702_())
            if (e instanceof Renderable r) r.m_88315_(g, mx, my, dt);

        // Save-flow status is polled every frame and timeouts become error toasts. The save
        // button's label and its f_93623_ flag follow ClueSaveFlow.isUploading().
        ClueSaveFlow.tickTimeout(msg -> toast(msg, true));
        btnSave.m_93666_(Component.m_237113_(ClueSaveFlow.isUploading() ? "正在上传…" : "保存成品"));
        btnSave.f_93623_ = !ClueSaveFlow.isUploading();
    }

    @Override
    public void m_280273_(GuiGraphics g) {
    }

    /**
     * Fills the header, the bottom bar and both side panels, then draws 1 px separator lines along
     * their inner edges. The canvas area keeps the background colour.
     */
    private void renderPanels(GuiGraphics g) {
        g.m_280509_(0, 0, f_96543_, HEADER_H, PANEL);
        g.m_280509_(0, HEADER_H, f_96543_, HEADER_H + 1, LINE);
        g.m_280509_(0, f_96544_ - BOTTOM_H, f_96543_, f_96544_, PANEL);
        g.m_280509_(0, f_96544_ - BOTTOM_H - 1, f_96543_, f_96544_ - BOTTOM_H, LINE);
        g.m_280509_(0, HEADER_H + 1, leftW, f_96544_ - BOTTOM_H, PANEL);
        g.m_280509_(leftW, HEADER_H + 1, leftW + 1, f_96544_ - BOTTOM_H, LINE);
        g.m_280509_(f_96543_ - rightW, HEADER_H + 1, f_96543_, f_96544_ - BOTTOM_H, PANEL);
        g.m_280509_(f_96543_ - rightW - 1, HEADER_H + 1, f_96543_ - rightW, f_96544_ - BOTTOM_H, LINE);
    }

    private void renderHeader(GuiGraphics g) {
        g.m_280488_(f_96547_, "◇ ATELIER", 8, 10, GOLD2);
        g.m_280488_(f_96547_, "线索编辑器", 8 + f_96547_.m_92895_("◇ ATELIER") + 8, 11, FAINT);
    }

    // ===== Layer list =====
    private void renderLayerList(GuiGraphics g, int mx, int my) {
        // The list shows layers top-down: the row position uses (size-1-i), so with three layers
        // index 2 sits at top and index 0 at top+48 before scrolling.
        g.m_280488_(f_96547_, "图层 " + doc.layers.size() + " 层", 8, 32, DIM);
        int rowH = 24, top = HEADER_H + 18, bottom = f_96544_ - BOTTOM_H - 20;
        // Rows are clipped to the band between top and bottom; the matching call after the loop
        // releases the clip.
        g.m_280588_(0, top, leftW, bottom);
        rowRects.clear();
        eyeRects.clear();
        for (int i = 0; i < doc.layers.size(); i++) {
            ClueDocument.Layer l = doc.layers.get(i);
            int ry = top + (doc.layers.size() - 1 - i) * rowH - listScroll;
            // Rows entirely outside the band are skipped and get no hit rectangle, so they cannot
            // be clicked.
            if (ry + rowH < top || ry > bottom) continue;
            rowRects.add(new int[]{i, 2, ry, leftW - 6, rowH});
            if (i == selectedIdx) {
                g.m_280509_(2, ry, leftW - 4, ry + rowH, HOVER);
                g.m_280509_(2, ry, 3, ry + rowH, GOLD);
            } else if (mx >= 2 && mx < leftW - 4 && my >= ry && my < ry + rowH) {
                g.m_280509_(2, ry, leftW - 4, ry + rowH, PANEL2);
            }
            // The eye hit area is a 10×10 box at the row's left edge; the click handler tests it
            // before row selection.
            int[] eye = {i, 5, ry + 6, 10, 10};
            eyeRects.add(eye);
            g.m_280488_(f_96547_, l.visible ? "◉" : "◎", 5, ry + 6, l.visible ? DIM : FAINT);
            if (l.isText()) {
                g.m_280509_(18, ry + 4, 34, ry + 20, PANEL2);
                g.m_280488_(f_96547_, "T", 23, ry + 7, parseHex(l.color, INK));
            } else {
                BufferedImage im = l.image();
                if (im != null)
                    drawScaled(g, ClueImageClientState.getTexture(l.imageKey), 18, ry + 4, 16, 16, im.getWidth(),
                            im.getHeight());
            }
            g.m_280488_(f_96547_, clip(l.name, 9), 38, ry + 3, i == selectedIdx ? INK : DIM);
            // The subtitle shows the font size and a clipped font name for text, or the displayed
            // pixel size w*scale × h*scale for images.
            String sub = l.isText() ? l.size + "·" + clip(l.font, 4) : (int) (l.w * l.scale) + "×" + (int) (l.h * l.scale);
            g.m_280488_(f_96547_, sub, 38, ry + 13, FAINT);
        }
        g.m_280618_();
    }

    // ===== Canvas =====
    private void renderCanvas(GuiGraphics g, int mx, int my) {
        // checked transparency backdrop
        int cell = Math.max(4, (int) (22.0 * zoom / 2));
        // Each checker cell is half of 22 doc units at the current zoom, at least 4 px: zoom 1
        // gives 11 px cells and zoom 0.2 gives 4. Edge cells are cut at the stage border, so the
        // pattern never overhangs it.
        for (int y = stageY; y < stageY + stageH; y += cell)
            for (int x = stageX; x < stageX + stageW; x += cell) {
                // The parity of cell column plus cell row alternates the two shades.
                boolean alt = (((x - stageX) / cell + (y - stageY) / cell) % 2 == 0);
                g.m_280509_(x, y, Math.min(x + cell, stageX + stageW), Math.min(y + cell, stageY + stageH),
                        alt ? 0xFF141417 : 0xFF101013);
            }
        // background
        if ("color".equals(doc.bgMode))
            g.m_280509_(stageX, stageY, stageX + stageW, stageY + stageH, parseHex(doc.bgColor, 0xFF14100C));
        else if ("base".equals(doc.bgMode)) {
            // The base image is stretched over the whole stage. If its key has no LOCAL_IMAGES
            // entry, nothing is drawn and the checkerboard shows through.
            BufferedImage base = ClueDocument.LOCAL_IMAGES.get(doc.baseKey);
            if (base != null)
                drawScaled(g, ClueImageClientState.getTexture(doc.baseKey), stageX, stageY, stageW, stageH,
                        base.getWidth(), base.getHeight());
        }
        // border
        g.m_280509_(stageX, stageY, stageX + stageW, stageY + 1, HAIR);
        g.m_280509_(stageX, stageY + stageH, stageX + stageW, stageY + stageH + 1, HAIR);
        g.m_280509_(stageX, stageY, stageX + 1, stageY + stageH, HAIR);
        g.m_280509_(stageX + stageW, stageY, stageX + stageW + 1, stageY + stageH, HAIR);

        // layers
        for (int i = 0; i < doc.layers.size(); i++) {
            // Layers paint in list order, so higher indices cover lower ones. Hidden layers are
            // skipped here and in canvas hit tests.
            ClueDocument.Layer l = doc.layers.get(i);
            if (!l.visible) continue;
            if (l.isText()) {
                drawLayerText(g, l, true);
            } else {
                BufferedImage im = l.image();
                // An image is placed at the stage origin plus its doc position times zoom. Its
                // on-screen size is natural size × layer scale × zoom, rounded and at least 1 px.
                if (im != null)
                    drawScaled(g, ClueImageClientState.getTexture(l.imageKey), stageX + (int) (l.x * zoom),
                            stageY + (int) (l.y * zoom),
                            Math.max(1, (int) Math.round(l.w * l.scale * zoom)),
                            Math.max(1, (int) Math.round(l.h * l.scale * zoom)), im.getWidth(), im.getHeight());
            }
        }

        // selection box + floating bar
        ClueDocument.Layer s = sel();
        // Clearing first means that, once the selection is hidden or lost, a click cannot hit a
        // stale bar.
        floatBarRects[0] = null;
        for (int i = 1; i < 5; i++) floatBarRects[i] = null;
        if (s != null && s.visible) {
            int[] box = layerScreenRect(s);
            if (box != null) {
                g.m_280509_(box[0], box[1], box[2], box[1] + 1, GOLD);
                g.m_280509_(box[0], box[3] - 1, box[2], box[3], GOLD);
                g.m_280509_(box[0], box[1], box[0] + 1, box[3], GOLD);
                g.m_280509_(box[2] - 1, box[1], box[2], box[3], GOLD);
                // Four 3×3 handles mark the selection corners; cornerHit accepts clicks within 3
                // px of these points.
                int[][] cs = {{box[0], box[1]}, {box[2], box[1]}, {box[2], box[3]}, {box[0], box[3]}};
                for (int[] c : cs) g.m_280509_(c[0] - 1, c[1] - 1, c[0] + 2, c[1] + 2, GOLD2);
                String[] icons = {"▲", "▼", "⧉", "◉", "✕"};
                // The bar sits 15 px above the selection box: five 14 px buttons at a 15 px pitch,
                // 75 px in all, in the order up, down, duplicate, visibility, delete that
                // floatBarAction expects.
                int bx = box[0], by = box[1] - 15;
                for (int i = 0; i < 5; i++) {
                    int rx = bx + i * 15;
                    floatBarRects[i] = new int[]{rx, by, rx + 14, by + 13};
                    boolean hov = mx >= rx && mx < rx + 14 && my >= by && my < by + 13;
                    g.m_280509_(rx, by, rx + 14, by + 13, hov ? HOVER : PANEL2);
                    g.m_280488_(f_96547_, icons[i], rx + 4, by + 3, i == 4 ? ERR : DIM);
                }
                g.m_280509_(bx, by, bx + 75, by + 1, HAIR);
                g.m_280509_(bx, by + 13, bx + 75, by + 14, HAIR);
            }
        }
    }

    /**
     * Draws a text layer by scaling the 9-unit font line to the layer size: size 44 at zoom 1
     * gives scale 44/9 ≈ 4.89. With onCanvas false, the layer position is used as is and zoom is
     * ignored.
     */
    private void drawLayerText(GuiGraphics g, ClueDocument.Layer l, boolean onCanvas) {
        double scale = onCanvas ? (l.size * zoom / 9.0) : (l.size / 9.0);
        if (scale <= 0.01) return;
        int color = parseHex(l.color, INK);
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        // Translation comes before scaling, so the layer origin is in screen pixels while line
        // offsets are in font units.
        double sx = onCanvas ? stageX + l.x * zoom : l.x;
        double sy = onCanvas ? stageY + l.y * zoom : l.y;
        pose.m_85837_(sx, sy, 0);
        pose.m_85841_((float) scale, (float) scale, 1f);
        // split with -1 keeps trailing empty lines, so text ending in a newline still counts that
        // blank line, matching the height that layerDocRect uses.
        String[] lines = l.text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            float top = (float) (((i + 0.85) * 1.25 - 0.75) * 9.0);
            g.m_280056_(f_96547_, lines[i], 0, (int) top, color, l.shadow);
        }
        pose.m_85849_();
    }

    // Textured quad blit; sets the texture shader and blending before drawing
    static void drawTexQuad(GuiGraphics g, ResourceLocation tex, int x0, int y0, int x1, int y1) {
        // A null texture draws nothing. Otherwise the whole texture is mapped onto x0..x1, y0..y1
        // through the current pose, with blending enabled.
        if (tex == null) return;
        g.m_280262_();
        PoseStack.Pose pose = g.m_280168_().m_85850_();
        RenderSystem.setShaderTexture(0, tex);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.enableBlend();
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Vertices go bottom-left, bottom-right, top-right, top-left with UVs from 0 to 1, so the
        // image appears upright and unmirrored.
        buf.m_252986_(pose.m_252922_(), x0, y1, 0).m_7421_(0, 1).m_5752_();
        buf.m_252986_(pose.m_252922_(), x1, y1, 0).m_7421_(1, 1).m_5752_();
        buf.m_252986_(pose.m_252922_(), x1, y0, 0).m_7421_(1, 0).m_5752_();
        buf.m_252986_(pose.m_252922_(), x0, y0, 0).m_7421_(0, 0).m_5752_();
        BufferUploader.m_231202_(buf.m_231175_());
    }

    /**
     * Stretches the texture over w×h. The texture size is only checked for being positive and does
     * not affect the aspect ratio, so callers choose w and h.
     */
    private void drawScaled(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h, int texW, int texH) {
        if (tex == null || texW <= 0 || texH <= 0) return;
        drawTexQuad(g, tex, x, y, x + w, y + h);
    }

    /** screen rect {x0,y0,x1,y1} of a layer's content (padded) for selection box / floating bar */
    private int[] layerScreenRect(ClueDocument.Layer l) {
        // Text bounds come from the widest line's font width times size/9 and a height of lines ×
        // size × 1.25, in doc units. These are then zoomed and padded by 2 px on every side. maxW
        // and h start at 1, so empty text still yields a box.
        if (l.isText()) {
            String[] lines = l.text.split("\n", -1);
            double maxW = 1;
            for (String s : lines) maxW = Math.max(maxW, f_96547_.m_92895_(s) * (l.size / 9.0));
            double h = Math.max(1, lines.length * l.size * 1.25);
            int x0 = stageX + (int) (l.x * zoom) - 2, y0 = stageY + (int) (l.y * zoom) - 2;
            int x1 = stageX + (int) ((l.x + maxW) * zoom) + 2, y1 = stageY + (int) ((l.y + h) * zoom) + 2;
            return new int[]{x0, y0, x1, y1};
        }
        // An image layer without a loaded image returns null, and callers then skip the selection
        // box, corner resize or inline positioning.
        BufferedImage im = l.image();
        if (im == null) return null;
        int x0 = stageX + (int) (l.x * zoom) - 2, y0 = stageY + (int) (l.y * zoom) - 2;
        int x1 = stageX + (int) ((l.x + l.w * l.scale) * zoom) + 2, y1 = stageY + (int) ((l.y + l.h * l.scale) * zoom) + 2;
        return new int[]{x0, y0, x1, y1};
    }

    // ===== Bottom bar (zoom slider + presets) =====
    private void renderBottom(GuiGraphics g, int mx, int my) {
        // Popup rectangles are reset each frame and refilled only while the popup is open.
        for (int i = 0; i < presetRects.length; i++) presetRects[i] = null;
        // slider track + knob
        g.m_280509_(bSliderX, bY + 6, bSliderX + bSliderW, bY + 8, HAIR);
        // The knob position maps zoom 0.2..2.0 to 0..1, then across the track width minus the 6 px
        // knob; zoom 1.1 puts it halfway.
        double t = (zoom - 0.2) / 1.8;
        int tx = bSliderX + (int) (t * (bSliderW - 6));
        g.m_280509_(tx, bY + 2, tx + 6, bY + 12, GOLD);
        g.m_280488_(f_96547_, (int) (zoom * 100) + "%", bPctX, bY + 4, DIM);
        g.m_280488_(f_96547_, "×", bMulX + 1, bY + 4, FAINT);
        if (presetOpen) {
            // The popup opens upward from the bottom bar, 13 px per row, and is pulled left so its
            // 80 px width stays inside the window. Its lower border at py+65 is 5 rows × 13 px.
            int px = Math.min(bPresetX, f_96543_ - 82), py = bY - 13 * PRESETS.length - 2;
            for (int i = 0; i < PRESETS.length; i++) {
                boolean hov = mx >= px && mx < px + 80 && my >= py + i * 13 && my < py + i * 13 + 13;
                g.m_280509_(px, py + i * 13, px + 80, py + i * 13 + 13, hov ? HOVER : PANEL2);
                g.m_280488_(f_96547_, PRESETS[i][0], px + 4, py + i * 13 + 3, INK);
                presetRects[i] = new int[]{px, py + i * 13, px + 80, py + i * 13 + 13};
            }
            g.m_280509_(px, py, px + 80, py + 1, HAIR);
            g.m_280509_(px, py + 65, px + 80, py + 66, HAIR);
        }
    }

    // ===== Inspector =====
    private void renderRight(GuiGraphics g, int mx, int my) {
        // This panel's hit arrays are cleared before drawing, so only controls drawn in this frame
        // can be clicked next.
        for (int i = 0; i < swatchRects.length; i++) swatchRects[i] = null;
        for (int i = 0; i < chipRects.length; i++) chipRects[i] = null;
        imgSliderRect = null;

        btnTabLayer.m_93666_(Component.m_237113_("图层" + (tab == 0 ? " ●" : " ○")));
        btnTabItem.m_93666_(Component.m_237113_("物品" + (tab == 1 ? " ●" : " ○")));
        g.m_280588_(rx - 2, rTop - 2, f_96543_ - 2, f_96544_ - BOTTOM_H); // clip inspector body

        ClueDocument.Layer l = sel();
        if (tab == 0) {
            if (l == null) {
                g.m_280488_(f_96547_, "画布设置", rx, rTop, DIM);
                g.m_280488_(f_96547_, "底色", rx, yBgLabel, DIM);
                // These four background colours must match the list in the click handler by index,
                // since swatchRects[i] there selects bgs[i].
                String[] bgs = {"#14100c", "#101418", "#180f16", "#0f1a14"};
                for (int i = 0; i < 4; i++) {
                    int[] r = {rx + i * 16, yBgSwatch, rx + i * 16 + 14, yBgSwatch + 14};
                    swatchRects[i] = r;
                    g.m_280509_(r[0], r[1], r[2], r[3], parseHex(bgs[i], INK));
                    if (bgs[i].equalsIgnoreCase(doc.bgColor) && "color".equals(doc.bgMode))
                        outline(g, r, GOLD);
                }
                // Slot 4 toggles the transparent background and is highlighted while bgMode is
                // none.
                swatchRects[4] = new int[]{rx + 66, yBgSwatch, rx + 92, yBgSwatch + 14};
                g.m_280509_(rx + 66, yBgSwatch, rx + 92, yBgSwatch + 14,
                        "none".equals(doc.bgMode) ? HOVER : PANEL2);
                g.m_280488_(f_96547_, "透明", rx + 68, yBgSwatch + 3, "none".equals(doc.bgMode) ? GOLD2 : DIM);
                g.m_280488_(f_96547_, "常用尺寸见底栏「常用▾」", rx, yHint, FAINT);
            } else if (l.isText()) {
                g.m_280488_(f_96547_, "内容", rx, rTop, DIM);
                g.m_280488_(f_96547_, "字号", rx, ySizeRow + 3, DIM);
                g.m_280488_(f_96547_, "颜色", rx, yColorLabel, DIM);
                // Eight text colours in two rows of four, 16 px apart across and 14 px down. The
                // one matching the layer colour, ignoring case, is outlined.
                for (int i = 0; i < 8; i++) {
                    int cx = rx + (i % 4) * 16, cy = ySwatch + (i / 4) * 14;
                    swatchRects[i] = new int[]{cx, cy, cx + 12, cy + 12};
                    g.m_280509_(cx, cy, cx + 12, cy + 12, parseHex(ClueDocument.SWATCHES[i], INK));
                    if (ClueDocument.SWATCHES[i].equalsIgnoreCase(l.color)) outline(g, swatchRects[i], GOLD);
                }
                swatchRects[8] = null;
            } else { // image
                g.m_280488_(f_96547_, "图片层 " + l.w + "×" + l.h, rx, yImgLabel, DIM);
                g.m_280488_(f_96547_, "宽", rx, yImgScale + 3, DIM);
                g.m_280488_(f_96547_, (int) (l.scale * 100) + "%", rx + 56, yImgScale + 3, FAINT);
                g.m_280509_(rx, yImgSliderY + 4, rx + fw, yImgSliderY + 6, HAIR);
                // The slider covers scale 0..1.5, so scale 0.75 puts the knob halfway. Any scale
                // above 1.5, as set from the width field or the wheel, pins the knob at the right
                // end.
                int t = (int) (Math.min(1.0, l.scale / 1.5) * (fw - 6));
                g.m_280509_(rx + t, yImgSliderY, rx + t + 6, yImgSliderY + 12, GOLD);
                imgSliderRect = new int[]{rx, yImgSliderY, rx + fw, yImgSliderY + 12};
            }
        } else { // item
            g.m_280488_(f_96547_, "名称（支持§色码）", rx, rTop, DIM);
            g.m_280488_(f_96547_, "Lore（每行一条）", rx, yLoreLabel, DIM);
            g.m_280488_(f_96547_, "展示附魔（多选）", rx, yEnchLabel, DIM);
            // Enchant chips are laid out two per row, each half the field width minus 2. The row
            // pitch is chipH, so chips compress with the layout.
            int ch = Math.max(10, chipH - 1);
            for (int i = 0; i < ClueDocument.ENCHANTS.length; i++) {
                int cx = rx + (i % 2) * (fw / 2), cy = yChip0 + (i / 2) * chipH;
                chipRects[i] = new int[]{cx, cy, cx + fw / 2 - 2, cy + ch};
                boolean on = doc.enchants.contains(ClueDocument.ENCHANTS[i]);
                g.m_280509_(cx, cy, cx + fw / 2 - 2, cy + ch, on ? HOVER : PANEL2);
                if (on) outline(g, chipRects[i], GOLDDIM);
                g.m_280488_(f_96547_, ClueDocument.ENCHANTS[i], cx + 2, cy + 2, on ? GOLD2 : FAINT);
            }
        }
        // preview card drawn last, over any row/swatch overflow
        renderPreviewCard(g);
        g.m_280618_();
    }

    private void renderPreviewCard(GuiGraphics g) {
        if (previewY < 0) return; // window too short — card hidden rather than overlapping the inspector
        int py = previewY;
        g.m_280488_(f_96547_, "预览", rx, py - 10, DIM);
        g.m_280509_(rx, py, rx + previewSize, py + previewSize, PANEL2);
        outline(g, new int[]{rx, py, rx + previewSize, py + previewSize}, HAIR);
        ResourceLocation tex = ClueImageClientState.getTexture("preview");
        if (tex != null && previewW > 0) {
            // The thumbnail fits the 40 px box minus a 2 px margin on each side. A 64×32 preview
            // has aspect 2, so it is drawn 36×18 and centred 11 px down.
            int s = previewSize - 4;
            int w = s, h = s;
            double ar = (double) previewW / previewH;
            if (ar > 1) h = (int) (s / ar);
            else w = (int) (s * ar);
            drawScaled(g, tex, rx + (previewSize - w) / 2, py + (previewSize - h) / 2, w, h, previewW, previewH);
        }
        // tooltip — width clamped to the window
        int tx = rx + previewSize + 4;
        // The tooltip shows the name, non-empty lore lines that pass isBannedLore, one
        // colour-prefixed line per enchant, and a marker line when glint is on. Its lore filter is
        // the same one doSave applies.
        List<String> tips = new ArrayList<>();
        tips.add(doc.itemName);
        for (String line : doc.lore)
            if (!line.isEmpty() && !ClueImageUtil.isBannedLore(line)) tips.add(line);
        for (String e : doc.enchants) tips.add("§9" + e);
        if (doc.glint) tips.add("§8— 线索 —");
        int tw = 0;
        for (String tip : tips) tw = Math.max(tw, visibleWidth(tip));
        // Width is measured without § codes and capped at the window width minus the card's left
        // offset and padding.
        tw = Math.min(tw, f_96543_ - 6 - tx - 8);
        // Each line takes 10 px plus 6 px of padding in total, so three lines give a 36 px tall
        // box.
        int th = tips.size() * 10 + 6;
        g.m_280509_(tx, py, tx + tw + 8, py + th, 0xF0100010);
        outline(g, new int[]{tx, py, tx + tw + 8, py + th}, HAIR);
        int ty = py + 4;
        for (String tip : tips) {
            drawRich(g, tip, tx + 4, ty, INK);
            ty += 10;
        }
    }

    private void updatePreview() {
        // Renders at most once every 300 ms while something is dirty. previewDirty is cleared
        // before composing, so a render that throws is not retried until the next edit marks it
        // dirty.
        if (!previewDirty) return;
        long now = System.currentTimeMillis();
        if (now < previewNextMs) return;
        previewNextMs = now + 300;
        previewDirty = false;
        try {
            // The scale makes the longer side 64 px: a 1024×512 canvas gives s = 0.0625 and a
            // 64×32 thumbnail.
            double s = 64.0 / Math.max(doc.canvasW, doc.canvasH);
            BufferedImage img = ClueComposer.compose(doc, s);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            // The PNG is registered under the fixed key that renderPreviewCard looks up, and the
            // thumbnail size is stored for its aspect ratio.
            ClueImageClientState.registerBytes("preview", out.toByteArray());
            previewW = img.getWidth();
            previewH = img.getHeight();
        } catch (Exception ignored) {
        }
    }

    private void renderToast(GuiGraphics g) {
        // An expired toast is cleared here, and the empty-message check then skips drawing until
        // toast() sets a new one.
        if (toastMsg.isEmpty() || System.currentTimeMillis() > toastUntil) {
            toastMsg = "";
            return;
        }
        // The box is centred over the canvas area, 6 px below its top, and sized to the text plus
        // 12 px.
        int w = f_96547_.m_92895_(toastMsg) + 12;
        int x = canvasX + (canvasW - w) / 2, y = canvasY + 6;
        g.m_280509_(x, y, x + w, y + 14, 0xE0101013);
        outline(g, new int[]{x, y, x + w, y + 14}, toastErr ? ERR : GOLDDIM);
        g.m_280488_(f_96547_, toastMsg, x + 6, y + 4, toastErr ? ERR : OK);
    }

    // ===== Input =====
    @Override
    public boolean m_6375_(double x, double y, int button) {
        // Any click except one on the preset button closes the size popup; that button toggles it
        // itself. The preset check further down explains why a click on a popup row still takes
        // effect.
        if (!(x >= btnPreset.m_252754_() && x < btnPreset.m_252754_() + btnPreset.m_5711_()
                && y >= btnPreset.m_252907_() && y < btnPreset.m_252907_() + btnPreset.m_93694_()))
            presetOpen = false;
        // inline edit confirm on outside click
        if (inlineActive && (x < inlineBox.m_252754_() || x > inlineBox.m_252754_() + inlineBox.m_5711_()
                || y < inlineBox.m_252907_() || y > inlineBox.m_252907_() + inlineBox.m_93694_()))
            confirmInline();
        else if (inlineActive)
            return super.m_6375_(x, y, button);

        // floating bar actions
        if (sel() != null) {
            // The float bar is tested before the list, inspector and canvas because it lies on top
            // of canvas content. Its rectangles come from the last frame.
            for (int i = 0; i < 5; i++) {
                int[] r = floatBarRects[i];
                if (r != null && x >= r[0] && x < r[2] && y >= r[1] && y < r[3]) {
                    floatBarAction(i);
                    return true;
                }
            }
        }
        // list rows / eye
        for (int[] r : rowRects) {
            // Inside a row, the eye box is checked first: it toggles visibility and commits
            // without changing the selection. A click elsewhere in the row selects that layer.
            if (x >= r[1] && x < r[1] + r[3] && y >= r[2] && y < r[2] + r[4]) {
                for (int[] e : eyeRects)
                    if (e[0] == r[0] && x >= e[1] && x < e[1] + e[3] && y >= e[2] && y < e[2] + e[4]) {
                        doc.layers.get(e[0]).visible = !doc.layers.get(e[0]).visible;
                        doc.commit();
                        previewDirty = true;
                        return true;
                    }
                // Selecting a layer alone takes no history snapshot.
                selectedIdx = r[0];
                syncInspector();
                return true;
            }
        }
        // inspector swatches / chips / img slider
        if (tab == 0) {
            // Swatch hits mirror what renderRight drew for the same selection state: background
            // swatches with no selection, colour swatches for text, and the slider for images.
            ClueDocument.Layer l = sel();
            if (l == null) {
                String[] bgs = {"#14100c", "#101418", "#180f16", "#0f1a14"};
                for (int i = 0; i < 4; i++) {
                    int[] r = swatchRects[i];
                    if (r != null && inRect(x, y, r)) {
                        doc.bgMode = "color";
                        doc.bgColor = bgs[i];
                        doc.commit();
                        previewDirty = true;
                        return true;
                    }
                }
                int[] r = swatchRects[4];
                if (r != null && inRect(x, y, r)) {
                    // The transparency swatch toggles: from none back to a solid colour, otherwise
                    // to none. Returning to colour reuses the stored bgColor.
                    doc.bgMode = "none".equals(doc.bgMode) ? "color" : "none";
                    doc.commit();
                    previewDirty = true;
                    return true;
                }
            } else if (l.isText()) {
                for (int i = 0; i < 8; i++) {
                    int[] r = swatchRects[i];
                    if (r != null && inRect(x, y, r)) {
                        l.color = ClueDocument.SWATCHES[i];
                        doc.commit();
                        previewDirty = true;
                        return true;
                    }
                }
            } else if (imgSliderRect != null && inRect(x, y, imgSliderRect)) {
                sliderDragging = true;
                applyImgSlider(x);
                return true;
            }
        } else {
            // A chip click toggles the enchant's membership in doc.enchants by name and commits.
            // The preview tooltip reads doc.enchants directly each frame.
            for (int i = 0; i < chipRects.length; i++) {
                int[] r = chipRects[i];
                if (r != null && inRect(x, y, r)) {
                    String e = ClueDocument.ENCHANTS[i];
                    if (doc.enchants.contains(e)) doc.enchants.remove(e);
                    else doc.enchants.add(e);
                    doc.commit();
                    return true;
                }
            }
        }
        // bottom presets
        if (button == 0)
            for (int i = 0; i < PRESETS.length; i++) {
                // presetOpen was already reset at the top of this method, but presetRects still
                // hold the rows drawn while the popup was open and are cleared only by the next
                // renderBottom. That is how a click on a popup row still applies its size here.
                int[] r = presetRects[i];
                if (r != null && inRect(x, y, r)) {
                    doc.canvasW = Integer.parseInt(PRESETS[i][1]);
                    doc.canvasH = Integer.parseInt(PRESETS[i][2]);
                    edCW.m_94144_(String.valueOf(doc.canvasW));
                    edCH.m_94144_(String.valueOf(doc.canvasH));
                    fitZoom();
                    doc.commit();
                    previewDirty = true;
                    return true;
                }
            }

        // canvas
        if (x >= stageX && x < stageX + stageW && y >= stageY && y < stageY + stageH) {
            // The click position in doc units, used for resize anchors, drag offsets and layer hit
            // tests.
            double cx = (x - stageX) / zoom, cy = (y - stageY) / zoom;
            // corner-resize the already-selected layer (does not change selection)
            ClueDocument.Layer cur = sel();
            // A corner handle of the current selection takes priority over picking a layer, so
            // resizing works even where another layer lies on top.
            if (button == 0 && cur != null && cur.visible) {
                int[] sbox = layerScreenRect(cur);
                int corner = sbox == null ? -1 : cornerHit(sbox, x, y);
                if (corner >= 0) {
                    double[] dr = layerDocRect(cur); // {dx0,dy0,dx1,dy1} in canvas coords
                    // anchor = opposite corner (fixed); corners: 0=TL 1=TR 2=BR 3=BL
                    resizeAnchorX = (corner == 0 || corner == 3) ? dr[2] : dr[0];
                    resizeAnchorY = (corner <= 1) ? dr[3] : dr[1];
                    // The start distance is floored at 2, so the ratio in the drag handler cannot
                    // divide by zero.
                    resizeStartDiag = Math.max(2, Math.hypot(cx - resizeAnchorX, cy - resizeAnchorY));
                    resizeStartSize = cur.size;
                    resizeStartScale = cur.scale;
                    resizeLayer = cur;
                    resizeMoved = false;
                    return true;
                }
            }
            // Picks from the top layer down, so the topmost visible layer under the cursor wins. A
            // hit also sets up a potential drag.
            for (int i = doc.layers.size() - 1; i >= 0; i--) {
                ClueDocument.Layer l = doc.layers.get(i);
                if (!l.visible) continue;
                if (inLayer(l, cx, cy)) {
                    selectedIdx = i;
                    syncInspector();
                    dragLayer = l;
                    dragOffX = cx - l.x;
                    dragOffY = cy - l.y;
                    dragMoved = false;
                    long now = System.currentTimeMillis();
                    // A double click means the same layer, left button, within 350 ms, on a text
                    // layer; it opens the inline editor.
                    if (button == 0 && i == lastClickIdx && now - lastClickTime < 350 && l.isText())
                        startInline(l);
                    lastClickTime = now;
                    lastClickIdx = i;
                    return true;
                }
            }
            // A click on empty stage clears the selection and is consumed either way.
            if (selectedIdx != -1) {
                selectedIdx = -1;
                syncInspector();
            } // click empty
            return true;
        }
        return super.m_6375_(x, y, button);
    }

    /**
     * Half-open test: the left and top edges count as inside, the right and bottom edges as
     * outside.
     */
    private static boolean inRect(double x, double y, int[] r) {
        return x >= r[0] && x < r[2] && y >= r[1] && y < r[3];
    }

    /** doc-space rect {dx0,dy0,dx1,dy1} of a layer's content */
    private double[] layerDocRect(ClueDocument.Layer l) {
        // Same bounds as layerScreenRect, but in doc units without padding or zoom. inLayer and
        // the corner anchors rely on the two agreeing.
        if (l.isText()) {
            String[] lines = l.text.split("\n", -1);
            double maxW = 1;
            for (String s : lines) maxW = Math.max(maxW, f_96547_.m_92895_(s) * (l.size / 9.0));
            double h = Math.max(1, lines.length * l.size * 1.25);
            return new double[]{l.x, l.y, l.x + maxW, l.y + h};
        }
        return new double[]{l.x, l.y, l.x + l.w * l.scale, l.y + l.h * l.scale};
    }

    /** which corner of the layer's screen box was hit (0=TL 1=TR 2=BR 3=BL), or -1 */
    private static int cornerHit(int[] box, double x, double y) {
        // Corners come in the order TL, TR, BR, BL, matching the anchor choice in the click
        // handler. A hit means within 3 px on both axes, a 7×7 square, and on tiny boxes the first
        // matching corner wins.
        int[][] cs = {{box[0], box[1]}, {box[2], box[1]}, {box[2], box[3]}, {box[0], box[3]}};
        for (int i = 0; i < 4; i++)
            if (Math.abs(x - cs[i][0]) <= 3 && Math.abs(y - cs[i][1]) <= 3) return i;
        return -1;
    }

    private boolean inLayer(ClueDocument.Layer l, double cx, double cy) {
        double[] r = layerDocRect(l);
        // Text gets 2 doc units of slop around its box; edges are inclusive here, unlike inRect.
        double pad = l.isText() ? 2 : 0; // small slop only for text
        return cx >= r[0] - pad && cx <= r[2] + pad && cy >= r[1] - pad && cy <= r[3] + pad;
    }

    private void applyImgSlider(double x) {
        ClueDocument.Layer l = sel();
        if (l == null || l.isText() || imgSliderRect == null) return;
        // Maps the cursor x across the track, minus the 6 px knob, to scale 0..1.5, clamped to
        // 0.05-1.5. With fw 200, a point 97 px in gives t = 0.5 and scale 0.75.
        double t = (x - imgSliderRect[0]) / (imgSliderRect[2] - imgSliderRect[0] - 6.0);
        l.scale = Math.max(0.05, Math.min(1.5, t * 1.5));
        previewDirty = true;
    }

    @Override
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        // Drag priority is slider, then corner resize, then layer move; each press sets at most
        // one of these because every branch of the click handler returns.
        if (sliderDragging) {
            applyImgSlider(x);
            return true;
        }
        if (resizeLayer != null) {
            double cx = (x - stageX) / zoom, cy = (y - stageY) / zoom;
            // The factor is the current distance from the anchor over the start distance. Starting
            // 100 units away and now at 150 gives 1.5, so size 44 becomes round(66) = 66.
            double f = Math.hypot(cx - resizeAnchorX, cy - resizeAnchorY) / resizeStartDiag;
            if (resizeLayer.isText()) {
                // Text size is rounded and clamped to 8-400; the size field is updated only when
                // the integer changes.
                int ns = Math.max(8, Math.min(400, (int) Math.round(resizeStartSize * f)));
                if (ns != resizeLayer.size) {
                    resizeLayer.size = ns;
                    edSize.m_94144_(String.valueOf(ns));
                    resizeMoved = true;
                    previewDirty = true;
                }
            } else {
                // Image scale is clamped to 0.02-8.0. Changes under 0.002 are ignored, so tiny
                // movements do not mark the drag as moved.
                double nsc = Math.max(0.02, Math.min(8.0, resizeStartScale * f));
                if (Math.abs(nsc - resizeLayer.scale) > 0.002) {
                    resizeLayer.scale = nsc;
                    edImgW.m_94144_(String.valueOf(Math.round(resizeLayer.w * nsc)));
                    resizeMoved = true;
                    previewDirty = true;
                }
            }
            return true;
        }
        if (dragLayer != null) {
            // Positions are rounded to whole doc units, and the grab offset keeps the point under
            // the cursor fixed.
            dragLayer.x = Math.round(((x - stageX) / zoom) - dragOffX);
            dragLayer.y = Math.round(((y - stageY) / zoom) - dragOffY);
            dragMoved = true;
            return true;
        }
        return super.m_7979_(x, y, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        // The slider commits on every release even if the value did not change, whereas resize and
        // move commit only when they changed something.
        if (sliderDragging) {
            sliderDragging = false;
            doc.commit();
            return true;
        }
        if (resizeLayer != null) {
            resizeLayer = null;
            if (resizeMoved) {
                doc.commit();
                previewDirty = true;
            }
            return true;
        }
        if (dragLayer != null) {
            dragLayer = null;
            if (dragMoved) {
                doc.commit();
                previewDirty = true;
            }
            return true;
        }
        return super.m_6348_(x, y, button);
    }

    @Override
    public boolean m_6050_(double x, double y, double dy) {
        // layer list scroll
        if (x < leftW) {
            // The wheel over the list scrolls 24 px, one row, per notch. The upper bound is the
            // content height minus the visible band; when the content fits, max(0, …) keeps the
            // offset at 0.
            listScroll = Math.max(0, Math.min(doc.layers.size() * 24 - (canvasH - 40), listScroll - (int) (dy * 24)));
            return true;
        }
        // canvas wheel: scale selected layer (Ctrl = zoom)
        if (x >= stageX && x < stageX + stageW && y >= stageY && y < stageY + stageH) {
            // With Ctrl held, the wheel zooms the view in 0.1 steps instead of resizing the layer.
            if (m_96637_()) {
                setZoom(zoom + dy * 0.1);
                return true;
            }
            ClueDocument.Layer l = sel();
            if (l != null) {
                if (l.isText()) {
                    // Text grows or shrinks by 2 per notch within 8-400, while image scale
                    // multiplies by 1.06 or 0.94 with a floor of 0.05.
                    l.size = Math.max(8, Math.min(400, l.size + (dy > 0.0 ? 2 : -2)));
                    edSize.m_94144_(String.valueOf(l.size));
                } else {
                    l.scale = Math.max(0.05, l.scale * (dy > 0.0 ? 1.06 : 0.94));
                    edImgW.m_94144_(String.valueOf(Math.round(l.w * l.scale)));
                }
                // debounce the undo commit for 400ms so a flick lands as one snapshot
                previewDirty = true;
                wheelCommitMs = System.currentTimeMillis() + 400;
                return true;
            }
        }
        return super.m_6050_(x, y, dy);
    }

    /**
     * Deadline for the pending wheel commit, or 0 when none is pending. Each notch pushes it 400
     * ms further, and render flushes it once it passes.
     */
    private long wheelCommitMs;

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the inline editor is open, its keys are handled first, so shortcuts and arrow
        // moves below do not fire.
        if (inlineActive) {
            // Enter and keypad Enter confirm, Escape cancels; all other keys go to the inline box.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                confirmInline();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                cancelInline();
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }
        // Ctrl+Z and Ctrl+Y work even while a text field has focus, and they leave the selection
        // in range afterwards.
        boolean ctrl = (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
        if (ctrl && keyCode == GLFW.GLFW_KEY_Z) {
            doc.undo();
            fixSelection();
            syncInspector();
            previewDirty = true;
            return true;
        }
        if (ctrl && keyCode == GLFW.GLFW_KEY_Y) {
            doc.redo();
            fixSelection();
            syncInspector();
            previewDirty = true;
            return true;
        }
        // Arrow keys and Delete act on the layer only when focus is not in an EditBox, so typing
        // does not move or delete it. Shift steps 10 units instead of 1, and each arrow press
        // commits on its own.
        boolean typing = m_7222_() instanceof EditBox;
        ClueDocument.Layer l = sel();
        if (!typing && l != null) {
            int step = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? 10 : 1;
            boolean moved = true;
            switch (keyCode) {
                case GLFW.GLFW_KEY_LEFT -> l.x -= step;
                case GLFW.GLFW_KEY_RIGHT -> l.x += step;
                case GLFW.GLFW_KEY_UP -> l.y -= step;
                case GLFW.GLFW_KEY_DOWN -> l.y += step;
                case GLFW.GLFW_KEY_DELETE -> {
                    doc.layers.remove(selectedIdx);
                    selectedIdx = -1;
                    doc.commit();
                    syncInspector();
                    previewDirty = true;
                    return true;
                }
                default -> moved = false;
            }
            if (moved) {
                doc.commit();
                previewDirty = true;
                return true;
            }
        }
        // apply canvas size field on Enter
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            applyCanvasSize();
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    // ===== Actions =====
    private void floatBarAction(int i) {
        // Acts on the selection by bar index. Every case, including no-op moves at the ends of the
        // list, ends in a commit and an inspector refresh.
        ClueDocument.Layer l = sel();
        if (l == null) return;
        switch (i) {
            // Moving up means a higher index, which paints later and so appears in front; the
            // selection follows the layer.
            case 0 -> { // up
                if (selectedIdx < doc.layers.size() - 1) {
                    doc.layers.remove(selectedIdx);
                    doc.layers.add(selectedIdx + 1, l);
                    selectedIdx++;
                }
            }
            case 1 -> { // down
                if (selectedIdx > 0) {
                    doc.layers.remove(selectedIdx);
                    doc.layers.add(selectedIdx - 1, l);
                    selectedIdx--;
                }
            }
            // The duplicate is inserted just above the original, offset 12 doc units right and
            // down, and becomes the selection.
            case 2 -> { // dup
                ClueDocument.Layer c = new ClueDocument.Layer();
                copyInto(c, l);
                c.x += 12;
                c.y += 12;
                doc.layers.add(selectedIdx + 1, c);
                selectedIdx++;
            }
            case 3 -> l.visible = !l.visible; // eye
            case 4 -> {
                doc.layers.remove(selectedIdx);
                selectedIdx = -1;
            } // del
        }
        doc.commit();
        syncInspector();
        previewDirty = true;
    }

    /**
     * Field-by-field copy: the duplicate refers to the same imageKey as the original rather than
     * registering a new image.
     */
    private static void copyInto(ClueDocument.Layer c, ClueDocument.Layer l) {
        c.type = l.type;
        c.name = l.name;
        c.visible = l.visible;
        c.x = l.x;
        c.y = l.y;
        c.text = l.text;
        c.size = l.size;
        c.font = l.font;
        c.color = l.color;
        c.shadow = l.shadow;
        c.imageKey = l.imageKey;
        c.scale = l.scale;
        c.w = l.w;
        c.h = l.h;
    }

    private void startInline(ClueDocument.Layer l) {
        inlineActive = true;
        inlineBox.f_93624_ = true;
        int[] box = layerScreenRect(l);
        // The editor is single-line, so newlines appear as ⏎ and are converted back on confirm.
        String joined = l.text.replace("\n", "⏎");
        inlineBox.m_94144_(joined);
        // size the in-place editor to fit the text plus a frame, clamped to canvas
        inlineBox.m_93674_(Math.max(80, Math.min(canvasW - 8, f_96547_.m_92895_(joined) + 12)));
        // Width follows the text plus 12 px, at least 80 and at most the canvas width minus 8. The
        // box sits 18 px above the layer, kept inside the canvas area horizontally and not above
        // its top.
        inlineBox.m_252865_(box == null ? stageX : Math.max(canvasX, Math.min(box[0], canvasX + canvasW - inlineBox.m_5711_())));
        inlineBox.m_253211_(box == null ? stageY : Math.max(canvasY, box[1] - 18));
        // Focus moves to the box, so keys reach it while inlineActive routes them.
        m_7522_(inlineBox);
    }

    private void confirmInline() {
        ClueDocument.Layer l = sel();
        if (l != null) {
            l.text = inlineBox.m_94155_().replace("⏎", "\n");
            // The layer name becomes the first eight characters or fewer, with newlines shown as
            // spaces.
            l.name = l.text.replace("\n", " ").substring(0, Math.min(8, l.text.length()));
            doc.commit();
            previewDirty = true;
        }
        // Closing clears both the visibility flag and focus, so the key handler returns to normal
        // routing. cancelInline does the same without writing or committing.
        inlineActive = false;
        inlineBox.f_93624_ = false;
        inlineBox.m_93692_(false);
        m_7522_(null);
        syncInspector();
    }

    private void cancelInline() {
        inlineActive = false;
        inlineBox.f_93624_ = false;
        inlineBox.m_93692_(false);
        m_7522_(null);
    }

    /**
     * Steps the text size by d within 8-400 and commits on each press.
     */
    private void nudgeTextSize(int d) {
        ClueDocument.Layer l = sel();
        if (l != null && l.isText()) {
            l.size = Math.max(8, Math.min(400, l.size + d));
            edSize.m_94144_(String.valueOf(l.size));
            doc.commit();
            previewDirty = true;
        }
    }

    private void cycleFont() {
        ClueDocument.Layer l = sel();
        if (l != null && l.isText()) {
            // Finds the current font's index, or 0 if it is absent, and moves to the next one with
            // wraparound, so an unknown font becomes FONTS[1 % length].
            int i = 0;
            for (int k = 0; k < ClueDocument.FONTS.length; k++)
                if (ClueDocument.FONTS[k].equals(l.font)) i = k;
            l.font = ClueDocument.FONTS[(i + 1) % ClueDocument.FONTS.length];
            btnFont.m_93666_(Component.m_237113_("字体▸ " + l.font));
            doc.commit();
            previewDirty = true;
        }
    }

    private void toggleGlow() {
        ClueDocument.Layer l = sel();
        if (l != null && l.isText()) {
            l.shadow = !l.shadow;
            btnGlow.m_93666_(Component.m_237113_("光晕: " + (l.shadow ? "开" : "关")));
            doc.commit();
            previewDirty = true;
        }
    }

    private void applyCustomColor() {
        ClueDocument.Layer l = sel();
        String hex = edColorHex.m_94155_().trim();
        // Only exact #rrggbb input is accepted, and it is stored in lower case; anything else
        // leaves the colour unchanged.
        if (l != null && l.isText() && hex.matches("#[0-9a-fA-F]{6}")) {
            l.color = hex.toLowerCase();
            doc.commit();
            previewDirty = true;
        }
    }

    private void centerSelected() {
        ClueDocument.Layer l = sel();
        if (l == null) return;
        double w = l.isText() ? maxTextWidth(l) : l.w * l.scale;
        // Uses the same width and height formulas as layerDocRect. A 200 px wide image at scale 1
        // on a 512 canvas lands at x = 156.
        double h = l.isText() ? (l.text.split("\n", -1).length * l.size * 1.25) : (l.h * l.scale);
        l.x = Math.round((doc.canvasW - w) / 2.0);
        l.y = Math.round((doc.canvasH - h) / 2.0);
        doc.commit();
        previewDirty = true;
    }

    private double maxTextWidth(ClueDocument.Layer l) {
        double maxW = 1;
        for (String s : l.text.split("\n", -1))
            maxW = Math.max(maxW, f_96547_.m_92895_(s) * (l.size / 9.0));
        return maxW;
    }

    private void applyCanvasSize() {
        try {
            int w = Integer.parseInt(edCW.m_94155_().trim());
            int h = Integer.parseInt(edCH.m_94155_().trim());
            // Both fields must parse and lie in 32-2048, and at least one must differ, before the
            // canvas changes; the zoom is then refitted. Layers keep their doc positions.
            if (w >= 32 && w <= 2048 && h >= 32 && h <= 2048 && (w != doc.canvasW || h != doc.canvasH)) {
                doc.canvasW = w;
                doc.canvasH = h;
                fitZoom();
                doc.commit();
                previewDirty = true;
            }
        } catch (NumberFormatException ignored) {
        }
    }

    private void importImage() {
        NativeFileChooser.pick("选择图片", Set.of("png", "jpg", "jpeg"), new NativeFileChooser.Callback() {
            @Override
            public void onPicked(File file) {
                // The chooser callback posts its work through execute, so decoding, registering
                // and document changes run on that executor rather than inside the callback.
                Minecraft.m_91087_().execute(() -> {
                    try {
                        BufferedImage img = javax.imageio.ImageIO.read(file);
                        if (img == null) {
                            toast("无法读取图片", true);
                            return;
                        }
                        // The image is registered first so the new layer can refer to it by key.
                        String key = registerImage(img);
                        doc.addImageLayer(img, key);
                        selectedIdx = doc.topIndex();
                        doc.commit();
                        syncInspector();
                        previewDirty = true;
                    } catch (Exception e) {
                        toast("读取失败: " + e.getMessage(), true);
                    }
                });
            }

            @Override
            public void onError(String message) {
                toast(message, true);
            }
        });
    }

    private void importBase() {
        NativeFileChooser.pick("选择底图", Set.of("png", "jpg", "jpeg"), new NativeFileChooser.Callback() {
            @Override
            public void onPicked(File file) {
                Minecraft.m_91087_().execute(() -> {
                    try {
                        BufferedImage img = javax.imageio.ImageIO.read(file);
                        if (img == null) {
                            toast("无法读取图片", true);
                            return;
                        }
                        // A base image switches the background to base mode, and renderCanvas
                        // stretches it over the stage.
                        doc.baseKey = registerImage(img);
                        doc.bgMode = "base";
                        doc.commit();
                        previewDirty = true;
                    } catch (Exception e) {
                        toast("读取失败: " + e.getMessage(), true);
                    }
                });
            }

            @Override
            public void onError(String message) {
                toast(message, true);
            }
        });
    }

    /**
     * Encodes the image to PNG for the client texture store, then keeps the decoded copy in
     * LOCAL_IMAGES under the returned key, which is where renderCanvas and l.image() lookups find
     * it by key.
     */
    private String registerImage(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        String key = ClueImageClientState.registerLocal(out.toByteArray());
        ClueDocument.LOCAL_IMAGES.put(key, img);
        return key;
    }

    private void doSave() {
        try {
            // Saving composes at full canvas size; a blank result is rejected with an error toast
            // before any encoding.
            BufferedImage img = ClueComposer.compose(doc, 1.0);
            if (ClueComposer.isBlank(doc, img)) {
                toast("画布是空的，先写点什么", true);
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            byte[] png = out.toByteArray();
            // Lore is filtered exactly as in the preview tooltip, and the enchants are passed as a
            // new list.
            List<String> lore = new ArrayList<>();
            for (String line : doc.lore)
                if (!line.isEmpty() && !ClueImageUtil.isBannedLore(line)) lore.add(line);
            // Stage and success messages from the save flow show as normal toasts and failures as
            // error toasts.
            ClueSaveFlow.save(png, doc.canvasW, doc.canvasH, doc.itemName, lore, doc.glint,
                    new ArrayList<>(doc.enchants), new ClueSaveFlow.Callback() {
                        @Override
                        public void onStage(String message) {
                            toast(message, false);
                        }

                        @Override
                        public void onSuccess() {
                            toast("线索已生成，请查看背包", false);
                        }

                        @Override
                        public void onError(String message) {
                            toast(message, true);
                        }
                    });
        } catch (Exception e) {
            toast("合成失败: " + e.getMessage(), true);
        }
    }

    /**
     * Errors stay for 4 s and other messages for 2.5 s; a new toast replaces the current one.
     */
    private void toast(String msg, boolean err) {
        toastMsg = msg;
        toastErr = err;
        toastUntil = System.currentTimeMillis() + (err ? 4000 : 2500);
    }

    // ===== Utils =====
    static int parseHex(String hex, int fallback) {
        // Accepts only #rrggbb, and both the parsed value and the fallback are forced opaque:
        // '#ffffff' gives 0xFFFFFFFF. Null, a length other than 7, a missing '#' or bad digits
        // return the fallback.
        if (hex == null || hex.length() != 7 || hex.charAt(0) != '#') return fallback | 0xFF000000;
        try {
            return 0xFF000000 | Integer.parseInt(hex.substring(1), 16);
        } catch (NumberFormatException e) {
            return fallback | 0xFF000000;
        }
    }

    private static void outline(GuiGraphics g, int[] r, int color) {
        g.m_280509_(r[0], r[1], r[2], r[1] + 1, color);
        g.m_280509_(r[0], r[3] - 1, r[2], r[3], color);
        g.m_280509_(r[0], r[1], r[0] + 1, r[3], color);
        g.m_280509_(r[2] - 1, r[1], r[2], r[3], color);
    }

    private static String clip(String s, int max) {
        return s.length() <= max ? s : s.substring(0, max);
    }

    /** rendered width of a string with its § format codes stripped */
    private int visibleWidth(String s) {
        // Removes each § together with the character after it before measuring, which matches what
        // drawRich leaves visible for recognised codes.
        return f_96547_.m_92895_(s.replaceAll("§.", ""));
    }

    /**
     * Splits on § and treats the first character of every later segment as a formatting code. A
     * recognised code becomes the current style and is removed, while an unrecognised character
     * stays as text.
     */
    private void drawRich(GuiGraphics g, String text, int x, int y, int defaultColor) {
        String[] parts = text.split("§", -1);
        int cx = x;
        ChatFormatting cur = null;
        for (int i = 0; i < parts.length; i++) {
            String seg = parts[i];
            // i > 0 ensures that text before the first § is never read as a code. Empty segments,
            // as produced by '§§', are skipped.
            if (i > 0 && !seg.isEmpty()) {
                ChatFormatting f = ChatFormatting.m_126645_(seg.charAt(0));
                if (f != null) {
                    cur = f;
                    seg = seg.substring(1);
                }
            }
            if (seg.isEmpty()) continue;
            // The colour comes from the current code when its lookup gives a non-null value,
            // otherwise defaultColor. For example, '§9Sharp' draws 'Sharp' in the colour for '9',
            // while codes without a colour value fall back to the default.
            int color = (cur != null && cur.m_126665_() != null) ? (0xFF000000 | cur.m_126665_()) : defaultColor;
            g.m_280488_(f_96547_, seg, cx, y, color);
            // Segments are drawn one after another, each advancing x by its own width.
            cx += f_96547_.m_92895_(seg);
        }
    }
}
