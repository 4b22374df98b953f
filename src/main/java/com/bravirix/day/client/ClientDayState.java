/*
 * Keeps the day number and a show flag in static fields, replaced together by setState and read by
 * DayHudRenderer; the day starts at 1.
 */
package com.bravirix.day.client;

public final class ClientDayState {
    private static boolean enabled = false;
    private static long day = 1;

    private ClientDayState() {}

    public static void setState(boolean enabled, long day) {
        ClientDayState.enabled = enabled;
        ClientDayState.day = day;
    }

    public static boolean isShowing() {
        return enabled;
    }

    public static long day() {
        return day;
    }
}
