/*
 * Keeps the client's copy of the server's feature switches in static volatile fields that any
 * thread can read through the getters. setAll overwrites every switch at once, while the join
 * title has its own setter and is never touched by setAll. The fields are written one after
 * another without a lock, so a reader running during setAll can see some new values mixed with old
 * ones. Until the first setAll call, the getters return the defaults given in the field
 * declarations.
 */
package com.bravirix.panel.client;

/**
 * 客户端镜像服务端各功能开关状态。
 */
public final class ClientFunctionState {

    private ClientFunctionState() {}

    private static volatile boolean pvp = true;
    private static volatile boolean invsee = false;
    private static volatile boolean synthesis = true;
    private static volatile boolean playercard = true;
    /**
     * Stored exactly as received, with no check on its range.
     */
    private static volatile int cameraMode = 0;
    // 死亡提示：true 全员可见，false 仅 OP 可见
    private static volatile boolean deathMessagesAll = true;
    private static volatile boolean limit = false;
    private static volatile boolean bravirixEnabled = true;
    private static volatile boolean functionEnabled = true;
    private static volatile boolean capeHidden = false;
    private static volatile boolean simplePlayer = false;
    private static volatile boolean coordinatesEnabled = false;
    /**
     * The default matches the fallback that setAll uses for a null mode, so a null mode and the
     * startup default give the same result.
     */
    private static volatile String coordinatesMode = "oneself";
    private static volatile boolean timeEnabled = false;
    private static volatile String joinTitle = "";

    /** 整体更新全部镜像状态；坐标模式为 null 时回落到 "oneself"。 */
    public static void setAll(boolean pvpIn, boolean invseeIn, boolean synthesisIn,
                              boolean playercardIn, int cameraModeIn, boolean deathMessagesAllIn, boolean limitIn,
                              boolean bravirixEnabledIn, boolean functionEnabledIn,
                              boolean capeHiddenIn, boolean simplePlayerIn,
                              boolean coordinatesEnabledIn, String coordinatesModeIn,
                              boolean timeEnabledIn) {
        // There is no validation or change detection here: each call writes all fourteen switches,
        // even when a value is the same as before.
        pvp = pvpIn;
        invsee = invseeIn;
        synthesis = synthesisIn;
        playercard = playercardIn;
        cameraMode = cameraModeIn;
        deathMessagesAll = deathMessagesAllIn;
        limit = limitIn;
        bravirixEnabled = bravirixEnabledIn;
        functionEnabled = functionEnabledIn;
        capeHidden = capeHiddenIn;
        simplePlayer = simplePlayerIn;
        coordinatesEnabled = coordinatesEnabledIn;
        coordinatesMode = coordinatesModeIn == null ? "oneself" : coordinatesModeIn;
        timeEnabled = timeEnabledIn;
    }

    public static boolean isPvp() { return pvp; }
    public static boolean isInvsee() { return invsee; }
    public static boolean isSynthesis() { return synthesis; }
    public static boolean isPlayercard() { return playercard; }
    public static int getCameraMode() { return cameraMode; }
    public static boolean isDeathMessagesAll() { return deathMessagesAll; }
    public static boolean isLimit() { return limit; }
    public static boolean isBravirixEnabled() { return bravirixEnabled; }
    public static boolean isFunctionEnabled() { return functionEnabled; }
    public static boolean isCapeHidden() { return capeHidden; }
    public static boolean isSimplePlayer() { return simplePlayer; }
    public static boolean isCoordinatesEnabled() { return coordinatesEnabled; }
    public static String getCoordinatesMode() { return coordinatesMode; }
    public static boolean isTimeEnabled() { return timeEnabled; }

    /** 入服标题；null 视为空串。 */
    public static void setJoinTitle(String s) { joinTitle = s == null ? "" : s; }
    public static String getJoinTitle() { return joinTitle; }
}
