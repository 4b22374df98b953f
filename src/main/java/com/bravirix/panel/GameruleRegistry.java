/*
 * Fixed table of vanilla game rules that the panel exposes, keyed by the names the client sends
 * and displays. collect snapshots every rule into Entry objects for GameruleListPacket. setBool
 * and setInt look up a client-supplied id and write the new value through the server's rule set.
 * Adding a rule only needs a put in the static block. collect, the setters and the wire format
 * pick it up from the maps.
 */
package com.bravirix.panel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;

/** 游戏规则面板：代码内建规则表 + 读写 + 规则条目 DTO。 */
public final class GameruleRegistry {

    private GameruleRegistry() {}

    /** 布尔规则（vanilla）。 */
    public static final Map<String, GameRules.Key<GameRules.BooleanValue>> BOOL_RULES = new LinkedHashMap<>();

    /** 数值规则（vanilla）。 */
    public static final Map<String, GameRules.Key<GameRules.IntegerValue>> INT_RULES = new LinkedHashMap<>();

    static {
        // The map key is the string sent on the wire and matched in setBool. It must fit
        // GameruleActionPacket's bound of 64 characters.
        BOOL_RULES.put("keepInventory", GameRules.f_46133_);                         // 死亡保留物品栏
        // 角色/生存
        BOOL_RULES.put("doImmediateRespawn", GameRules.f_46156_);                     // 即时重生
        BOOL_RULES.put("showDeathMessages", GameRules.f_46142_);                     // 显示死亡消息
        BOOL_RULES.put("fallDamage", GameRules.f_46122_);                            // 摔落伤害
        BOOL_RULES.put("fireDamage", GameRules.f_46123_);                            // 火焰伤害
        BOOL_RULES.put("drowningDamage", GameRules.f_46121_);                        // 溺水伤害
        BOOL_RULES.put("freezeDamage", GameRules.f_151485_);                         // 冰冻伤害
        BOOL_RULES.put("naturalRegeneration", GameRules.f_46139_);                   // 自然回血
        // 世界行为
        BOOL_RULES.put("doDaylightCycle", GameRules.f_46140_);                       // 昼夜循环
        BOOL_RULES.put("doWeatherCycle", GameRules.f_46150_);                        // 天气循环
        BOOL_RULES.put("doFireTick", GameRules.f_46131_);                            // 火蔓延
        BOOL_RULES.put("mobGriefing", GameRules.f_46132_);                           // 生物破坏
        BOOL_RULES.put("doVinesSpread", GameRules.f_268705_);                        // 藤蔓蔓延
        BOOL_RULES.put("waterSourceConversion", GameRules.f_254725_);                // 水源转换
        BOOL_RULES.put("lavaSourceConversion", GameRules.f_254672_);                 // 熔岩源转换
        // 生物/生成
        BOOL_RULES.put("doMobSpawning", GameRules.f_46134_);                         // 自然生成生物
        BOOL_RULES.put("doMobLoot", GameRules.f_46135_);                             // 生物掉落物
        BOOL_RULES.put("doInsomnia", GameRules.f_46155_);                            // 幻翼生成
        BOOL_RULES.put("doPatrolSpawning", GameRules.f_46124_);                      // 巡逻生成
        BOOL_RULES.put("doTraderSpawning", GameRules.f_46125_);                      // 流浪商人生成
        BOOL_RULES.put("doWardenSpawning", GameRules.f_220347_);                     // Warden生成
        BOOL_RULES.put("disableRaids", GameRules.f_46154_);                          // 禁止袭击
        BOOL_RULES.put("universalAnger", GameRules.f_46127_);                        // 普遍愤怒
        BOOL_RULES.put("forgiveDeadPlayers", GameRules.f_46126_);                    // 中立原谅
        // 掉落
        BOOL_RULES.put("doTileDrops", GameRules.f_46136_);                           // 方块掉落
        BOOL_RULES.put("doEntityDrops", GameRules.f_46137_);                         // 实体掉落
        BOOL_RULES.put("blockExplosionDropDecay", GameRules.f_254629_);               // 方块爆炸掉落衰减
        BOOL_RULES.put("mobExplosionDropDecay", GameRules.f_254692_);                 // 生物爆炸掉落衰减
        BOOL_RULES.put("tntExplosionDropDecay", GameRules.f_254705_);                 // TNT爆炸掉落衰减
        // 系统/聊天
        BOOL_RULES.put("doLimitedCrafting", GameRules.f_46151_);                     // 受限合成
        BOOL_RULES.put("announceAdvancements", GameRules.f_46153_);                  // 通告进度
        BOOL_RULES.put("spectatorsGenerateChunks", GameRules.f_46146_);               // 旁观者生成区块
        BOOL_RULES.put("disableElytraMovementCheck", GameRules.f_46148_);             // 禁鞘翅移动检测
        BOOL_RULES.put("globalSoundEvents", GameRules.f_254630_);                     // 全局音效
        BOOL_RULES.put("sendCommandFeedback", GameRules.f_46144_);                   // 命令反馈
        BOOL_RULES.put("commandBlockOutput", GameRules.f_46138_);                     // 命令方块输出
        BOOL_RULES.put("logAdminCommands", GameRules.f_46141_);                      // 日志记录管理员命令
        BOOL_RULES.put("reducedDebugInfo", GameRules.f_46145_);                      // 调试信息减少

        // INT_RULES entries are collected after all bool entries, so type-1 entries always follow
        // type-0 ones.
        INT_RULES.put("randomTickSpeed", GameRules.f_46143_);                         // 随机刻速度
        // 数值规则
        INT_RULES.put("maxEntityCramming", GameRules.f_46149_);                       // 实体拥挤上限
        INT_RULES.put("spawnRadius", GameRules.f_46147_);                             // 生成点半径
        INT_RULES.put("playersSleepingPercentage", GameRules.f_151486_);             // 睡眠跳过比例
        INT_RULES.put("snowAccumulationHeight", GameRules.f_254637_);                 // 雪积累高度
        INT_RULES.put("maxCommandChainLength", GameRules.f_46152_);                  // 命令链最大长度
        INT_RULES.put("commandModificationBlockLimit", GameRules.f_263760_);          // 命令修改方块上限
    }

    /** 规则条目（服→客 + 客端状态共用）。 */
    public static class Entry {
        public final String id;
        /**
         * Holds String.valueOf of the current value, for example "true" or "3".
         */
        public final String value;
        /** 0 = bool（value 为 "true"/"false"），1 = int。 */
        public final byte type;

        public Entry(String id, String value, byte type) {
            this.id = id;
            this.value = value;
            this.type = type;
        }
    }

    /** 收集所有规则当前值。 */
    public static List<Entry> collect(MinecraftServer server) {
        // Every entry's value is read fresh from the server's rules on each call, so the list
        // reflects the state at send time.
        GameRules rules = server.m_129900_();
        List<Entry> out = new ArrayList<>();
        for (Map.Entry<String, GameRules.Key<GameRules.BooleanValue>> e : BOOL_RULES.entrySet()) {
            // String.valueOf on the boolean yields "true" or "false", which matches the Entry.type
            // 0 contract.
            out.add(new Entry(e.getKey(), String.valueOf(rules.m_46207_(e.getValue())), (byte) 0));
        }
        for (Map.Entry<String, GameRules.Key<GameRules.IntegerValue>> e : INT_RULES.entrySet()) {
            out.add(new Entry(e.getKey(), String.valueOf(rules.m_46215_(e.getValue())), (byte) 1));
        }
        return out;
    }

    /** 写入布尔规则（就地 set，触发 vanilla 变更回调）。 */
    public static boolean setBool(MinecraftServer server, String id, boolean v) {
        GameRules.Key<GameRules.BooleanValue> key = BOOL_RULES.get(id);
        // Unknown ids write nothing and return false. GameruleActionPacket reports that to the
        // sender as an unknown rule.
        if (key == null) return false;
        server.m_129900_().m_46170_(key).m_46246_(v, server);
        return true;
    }

    /** 写入数值规则（就地 set，触发 vanilla 变更回调）。 */
    public static boolean setInt(MinecraftServer server, String id, int v) {
        GameRules.Key<GameRules.IntegerValue> key = INT_RULES.get(id);
        // Returns false for ids missing from INT_RULES, including every bool rule name. The value
        // v is passed through with no range check here.
        if (key == null) return false;
        server.m_129900_().m_46170_(key).m_151489_(v, server);
        return true;
    }
}
