/*
 * Raises one player's entry in the voice chat mod's client volume table while they are being
 * viewed, and puts it back afterwards. Everything goes through reflection. onWatchStart finds and
 * caches a UUID-keyed map on a config singleton, remembers the target's prior value and writes
 * 10.0 in its place. onWatchStop writes the prior value back, or removes the entry if there was
 * none. Either way it clears the remembered pair. Both entry points catch every Throwable and log
 * at debug only, so a failure never reaches ClientViewManager.
 */
package com.bravirix.view.client;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SVC 客户端音量表适配器（反射）
 *
 * "观看期间将目标玩家音量临时调亮、离开恢复"。SVC 客户端配置里持有
 * 以 UUID 为键的音量表。本类通过反射找到它并临时改写，离开时恢复/移除，
 * 避免静态引用编译期耦合。
 *
 * <p><b>降级契约：</b>SVC 未加载 / 找不到音量表 / 反射失败 → 静默无操作，
 * 绝不抛异常向上传播。</p>
 */
final class SvcVoiceAdapter {

    /**
     * Logs at debug level only, so failures stay out of normal output.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("SvcVoiceAdapter");

    /** 候选配置类（适配不同 SVC 版本的打包路径） */
    private static final String[] CONFIG_CLASS_CANDIDATES = {
            "de.maxhenkel.voicechat.config.ClientConfig",
            "de.maxhenkel.voicechat.voice.client.ClientConfig"
    };

    /** 音量表（按 UUID -> 音量）。null 表示尚未定位 */
    @Nullable
    private static Map<Object, Object> volumeMap;
    /** 当前被临时调高音量的玩家 */
    @Nullable
    private static UUID savedTarget;
    /** 进入观察前该玩家的原音量（恢复用）；null 表示原本无表项，恢复时移除 */
    @Nullable
    private static Object savedValue;

    private SvcVoiceAdapter() {}

    /** 开始观看某玩家：临时把其音量表项调亮 */
    static void onWatchStart(UUID target) {
        try {
            // Without the voicechat mod loaded, no reflection is attempted at all.
            if (!ModList.get().isLoaded("voicechat")) {
                return;
            }
            Map<Object, Object> map = findVolumeMap();
            if (map == null) {
                return;
            }
            // The target is remembered only after a map is found, so onWatchStop does nothing when
            // start bailed out.
            savedTarget = target;
            // Null when the target has no entry, which makes onWatchStop remove the entry rather
            // than restore it.
            savedValue = map.get(target);
            map.put(target, 10.0d); // 临时调高音量，确保听清目标
        } catch (Throwable t) {
            LOGGER.debug("SVC 音量适配失败（已忽略）: {}", t.toString());
        }
    }

    /** 停止观看：恢复/移除之前临时调高的音量项 */
    static void onWatchStop() {
        try {
            // Both must be set; this covers a stop without a start and a start that found no map.
            if (volumeMap == null || savedTarget == null) {
                return;
            }
            if (savedValue != null) {
                volumeMap.put(savedTarget, savedValue);
            } else {
                volumeMap.remove(savedTarget);
            }
        } catch (Throwable t) {
            LOGGER.debug("SVC 音量恢复失败（已忽略）: {}", t.toString());
        } finally {
            savedTarget = null;
            savedValue = null;
        }
    }

    /**
     * 反射定位音量表字段；找到后缓存。
     * 策略：类中第一个类型为 Map 且为空或键为 UUID 的字段即视为音量表。
     */
    @SuppressWarnings("unchecked")
    @Nullable
    private static Map<Object, Object> findVolumeMap() {
        // A found map is cached for good. A failed search is not cached, so each start scans
        // again.
        if (volumeMap != null) {
            return volumeMap;
        }
        for (String className : CONFIG_CLASS_CANDIDATES) {
            try {
                Class<?> cfgClass = Class.forName(className);
                Object instance = null;
                try {
                    // Only a missing field is caught here. Any other reflection error falls to the
                    // outer catch and skips this candidate class.
                    var staticInstance = cfgClass.getDeclaredField("INSTANCE");
                    staticInstance.setAccessible(true);
                    instance = staticInstance.get(null);
                } catch (NoSuchFieldException ignored) {
                    // 无 INSTANCE 字段，尝试 getInstance()
                }
                // getInstance is the fallback when there is no INSTANCE field or it held null. Any
                // failure here leaves instance null and skips the candidate.
                if (instance == null) {
                    try {
                        var m = cfgClass.getDeclaredMethod("getInstance");
                        m.setAccessible(true);
                        instance = m.invoke(null);
                    } catch (Throwable inner) {
                        // 无 getInstance()，跳过此候选
                    }
                }
                if (instance == null) {
                    continue;
                }
                // getDeclaredFields returns fields in no guaranteed order, so "first" here depends
                // on the runtime.
                for (Field f : cfgClass.getDeclaredFields()) {
                    if (Map.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        Object value = f.get(instance);
                        // An empty map passes because its key type cannot be checked. Otherwise
                        // only the first key is tested: a map of UUID to 1.0 qualifies, a map
                        // keyed by String does not.
                        if (value instanceof Map<?, ?> map
                                && (map.isEmpty()
                                || map.keySet().iterator().next() instanceof UUID)) {
                            volumeMap = (Map<Object, Object>) map;
                            LOGGER.debug("SVC 音量表已定位: {}#{}", className, f.getName());
                            return volumeMap;
                        }
                    }
                }
            } catch (Throwable ignored) {
                // 找不到此候选，继续下一个
            }
        }
        // Reached after every candidate class failed or had no suitable Map field.
        LOGGER.debug("未找到 SVC 客户端音量表，语音适配降级为无操作");
        return null;
    }
}
