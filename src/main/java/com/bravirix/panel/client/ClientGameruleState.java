/*
 * Holds the client's copy of the game-rule list sent by the server, swapped in whole by setEntries
 * and read through a read-only view.
 */
package com.bravirix.panel.client;

import com.bravirix.panel.GameruleRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 客户端镜像：服务器下发的游戏规则列表。
 */
public final class ClientGameruleState {

    private static volatile List<GameruleRegistry.Entry> entries = new ArrayList<>();

    private ClientGameruleState() {}

    /** 整体替换为新 entries 的副本；null 视为空列表。 */
    public static void setEntries(List<GameruleRegistry.Entry> entriesIn) {
        // The copy means that later changes to the caller's list never show up here.
        entries = entriesIn == null ? new ArrayList<>() : new ArrayList<>(entriesIn);
    }

    public static List<GameruleRegistry.Entry> getEntries() {
        // The view wraps the list that is current at the time of the call, so a later setEntries
        // leaves views taken earlier on the old list.
        return Collections.unmodifiableList(entries);
    }
}
