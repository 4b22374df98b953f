package com.bravirix.ime;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.win32.StdCallLibrary;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Windows 输入法（imm32.dll）的 JNA 绑定。imm32 不存在（非 Windows）时 {@link #isAvailable()} 为 false，
 * 其余方法都不应被调用。
 */
public final class ImeNative {

    /** 组字窗、候选窗定位方式：按给定点。 */
    private static final int CFS_POINT = 0x0002;
    private static final int CFS_CANDIDATEPOS = 0x0040;

    /** imm32 的入口；加载失败为 null。 */
    private static final Imm32 API = load();

    private ImeNative() {
    }

    /** imm32.dll 中用到的函数。 */
    public interface Imm32 extends StdCallLibrary {
        Pointer ImmGetContext(Pointer hWnd);

        boolean ImmReleaseContext(Pointer hWnd, Pointer hIMC);

        Pointer ImmAssociateContext(Pointer hWnd, Pointer hIMC);

        int ImmGetCompositionStringW(Pointer hIMC, int dwIndex, Pointer lpBuf, int dwBufLen);

        int ImmGetCandidateListW(Pointer hIMC, int dwIndex, Pointer lpCandList, int dwBufLen);

        boolean ImmSetCompositionWindow(Pointer hIMC, Pointer lpCompForm);

        boolean ImmSetCandidateWindow(Pointer hIMC, Pointer lpCandidate);
    }

    private static Imm32 load() {
        try {
            return Native.load("imm32", Imm32.class);
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isAvailable() {
        return API != null;
    }

    public static Imm32 api() {
        return API;
    }

    /** GLFW 给出的 HWND 数值包装成指针。 */
    public static Pointer handle(long hwnd) {
        return new Pointer(hwnd);
    }

    /** 读取某一类组字串（如 GCS_COMPSTR = 8），没有时为空串。 */
    public static String compositionString(Pointer himc, int gcs) {
        int bytes = API.ImmGetCompositionStringW(himc, gcs, null, 0);
        // A negative result is an IMM error code, and 0 means an empty composition.
        if (bytes <= 0) {
            return "";
        }
        Memory buf = new Memory(bytes);
        int read = API.ImmGetCompositionStringW(himc, gcs, buf, bytes);
        if (read <= 0) {
            return "";
        }
        return new String(buf.getByteArray(0, Math.min(read, bytes)), StandardCharsets.UTF_16LE);
    }

    /**
     * 读取第一个候选列表的当前页；{@code selOut[0]} 写入选中项在该页中的下标。没有候选时为空列表。
     */
    public static List<String> candidates(Pointer himc, int[] selOut) {
        int size = API.ImmGetCandidateListW(himc, 0, null, 0);
        if (size <= 0) {
            return Collections.emptyList();
        }
        Memory buf = new Memory(size);
        if (API.ImmGetCandidateListW(himc, 0, buf, size) <= 0) {
            return Collections.emptyList();
        }
        // CANDIDATELIST: dwSize, dwStyle, dwCount, dwSelection, dwPageStart, dwPageSize, dwOffset[dwCount];
        // each offset points at a NUL-terminated UTF-16 string from the start of the struct.
        int count = buf.getInt(8);
        int selection = buf.getInt(12);
        int pageStart = Math.max(0, buf.getInt(16));
        int pageSize = buf.getInt(20);
        int end = pageSize > 0 ? Math.min(count, pageStart + pageSize) : count;
        List<String> list = new ArrayList<>();
        for (int i = pageStart; i < end; i++) {
            int offset = buf.getInt(24 + 4L * i);
            if (offset <= 0 || offset >= size) {
                continue;
            }
            list.add(buf.getWideString(offset));
        }
        if (selOut != null && selOut.length > 0) {
            selOut[0] = Math.max(0, selection - pageStart);
        }
        return list;
    }

    /** 把组字窗与候选窗移到窗口客户区坐标 (x, y)（像素）。 */
    public static void placeWindows(Pointer himc, int x, int y) {
        // COMPOSITIONFORM: dwStyle, POINT ptCurrentPos, RECT rcArea.
        Memory comp = new Memory(28);
        comp.clear();
        comp.setInt(0, CFS_POINT);
        comp.setInt(4, x);
        comp.setInt(8, y);
        API.ImmSetCompositionWindow(himc, comp);
        // CANDIDATEFORM: dwIndex, dwStyle, POINT ptCurrentPos, RECT rcArea.
        Memory cand = new Memory(32);
        cand.clear();
        cand.setInt(0, 0);
        cand.setInt(4, CFS_CANDIDATEPOS);
        cand.setInt(8, x);
        cand.setInt(12, y);
        API.ImmSetCandidateWindow(himc, cand);
    }
}
