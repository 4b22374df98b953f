// Stand-in for Minecraft's net.minecraft.world.level.GameRules: every vanilla rule of 1.20.1 by its real name and default.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<?>, Supplier<? extends Value<?>>> TYPES = new LinkedHashMap<>();

    /** RULE_DOFIRETICK */
    public static final Key<BooleanValue> f_46131_ = bool("doFireTick", true);
    /** RULE_MOBGRIEFING */
    public static final Key<BooleanValue> f_46132_ = bool("mobGriefing", true);
    /** RULE_KEEPINVENTORY */
    public static final Key<BooleanValue> f_46133_ = bool("keepInventory", false);
    /** RULE_DOMOBSPAWNING */
    public static final Key<BooleanValue> f_46134_ = bool("doMobSpawning", true);
    /** RULE_DOMOBLOOT */
    public static final Key<BooleanValue> f_46135_ = bool("doMobLoot", true);
    /** RULE_DOBLOCKDROPS */
    public static final Key<BooleanValue> f_46136_ = bool("doTileDrops", true);
    /** RULE_DOENTITYDROPS */
    public static final Key<BooleanValue> f_46137_ = bool("doEntityDrops", true);
    /** RULE_COMMANDBLOCKOUTPUT */
    public static final Key<BooleanValue> f_46138_ = bool("commandBlockOutput", true);
    /** RULE_NATURAL_REGENERATION */
    public static final Key<BooleanValue> f_46139_ = bool("naturalRegeneration", true);
    /** RULE_DAYLIGHT */
    public static final Key<BooleanValue> f_46140_ = bool("doDaylightCycle", true);
    /** RULE_LOGADMINCOMMANDS */
    public static final Key<BooleanValue> f_46141_ = bool("logAdminCommands", true);
    /** RULE_SHOWDEATHMESSAGES */
    public static final Key<BooleanValue> f_46142_ = bool("showDeathMessages", true);
    /** RULE_RANDOMTICKING */
    public static final Key<IntegerValue> f_46143_ = integer("randomTickSpeed", 3);
    /** RULE_SENDCOMMANDFEEDBACK */
    public static final Key<BooleanValue> f_46144_ = bool("sendCommandFeedback", true);
    /** RULE_REDUCEDDEBUGINFO */
    public static final Key<BooleanValue> f_46145_ = bool("reducedDebugInfo", false);
    /** RULE_SPECTATORSGENERATECHUNKS */
    public static final Key<BooleanValue> f_46146_ = bool("spectatorsGenerateChunks", true);
    /** RULE_SPAWN_RADIUS */
    public static final Key<IntegerValue> f_46147_ = integer("spawnRadius", 10);
    /** RULE_DISABLE_ELYTRA_MOVEMENT_CHECK */
    public static final Key<BooleanValue> f_46148_ = bool("disableElytraMovementCheck", false);
    /** RULE_MAX_ENTITY_CRAMMING */
    public static final Key<IntegerValue> f_46149_ = integer("maxEntityCramming", 24);
    /** RULE_WEATHER_CYCLE */
    public static final Key<BooleanValue> f_46150_ = bool("doWeatherCycle", true);
    /** RULE_LIMITED_CRAFTING */
    public static final Key<BooleanValue> f_46151_ = bool("doLimitedCrafting", false);
    /** RULE_MAX_COMMAND_CHAIN_LENGTH */
    public static final Key<IntegerValue> f_46152_ = integer("maxCommandChainLength", 65536);
    /** RULE_COMMAND_MODIFICATION_BLOCK_LIMIT */
    public static final Key<IntegerValue> f_263760_ = integer("commandModificationBlockLimit", 32768);
    /** RULE_ANNOUNCE_ADVANCEMENTS */
    public static final Key<BooleanValue> f_46153_ = bool("announceAdvancements", true);
    /** RULE_DISABLE_RAIDS */
    public static final Key<BooleanValue> f_46154_ = bool("disableRaids", false);
    /** RULE_DOINSOMNIA */
    public static final Key<BooleanValue> f_46155_ = bool("doInsomnia", true);
    /** RULE_DO_IMMEDIATE_RESPAWN */
    public static final Key<BooleanValue> f_46156_ = bool("doImmediateRespawn", false);
    /** RULE_DROWNING_DAMAGE */
    public static final Key<BooleanValue> f_46121_ = bool("drowningDamage", true);
    /** RULE_FALL_DAMAGE */
    public static final Key<BooleanValue> f_46122_ = bool("fallDamage", true);
    /** RULE_FIRE_DAMAGE */
    public static final Key<BooleanValue> f_46123_ = bool("fireDamage", true);
    /** RULE_FREEZE_DAMAGE */
    public static final Key<BooleanValue> f_151485_ = bool("freezeDamage", true);
    /** RULE_DO_PATROL_SPAWNING */
    public static final Key<BooleanValue> f_46124_ = bool("doPatrolSpawning", true);
    /** RULE_DO_TRADER_SPAWNING */
    public static final Key<BooleanValue> f_46125_ = bool("doTraderSpawning", true);
    /** RULE_DO_WARDEN_SPAWNING */
    public static final Key<BooleanValue> f_220347_ = bool("doWardenSpawning", true);
    /** RULE_FORGIVE_DEAD_PLAYERS */
    public static final Key<BooleanValue> f_46126_ = bool("forgiveDeadPlayers", true);
    /** RULE_UNIVERSAL_ANGER */
    public static final Key<BooleanValue> f_46127_ = bool("universalAnger", false);
    /** RULE_PLAYERS_SLEEPING_PERCENTAGE */
    public static final Key<IntegerValue> f_151486_ = integer("playersSleepingPercentage", 100);
    /** RULE_BLOCK_EXPLOSION_DROP_DECAY */
    public static final Key<BooleanValue> f_254629_ = bool("blockExplosionDropDecay", true);
    /** RULE_MOB_EXPLOSION_DROP_DECAY */
    public static final Key<BooleanValue> f_254692_ = bool("mobExplosionDropDecay", true);
    /** RULE_TNT_EXPLOSION_DROP_DECAY */
    public static final Key<BooleanValue> f_254705_ = bool("tntExplosionDropDecay", false);
    /** RULE_SNOW_ACCUMULATION_HEIGHT */
    public static final Key<IntegerValue> f_254637_ = integer("snowAccumulationHeight", 1);
    /** RULE_WATER_SOURCE_CONVERSION */
    public static final Key<BooleanValue> f_254725_ = bool("waterSourceConversion", true);
    /** RULE_LAVA_SOURCE_CONVERSION */
    public static final Key<BooleanValue> f_254672_ = bool("lavaSourceConversion", false);
    /** RULE_GLOBAL_SOUND_EVENTS */
    public static final Key<BooleanValue> f_254630_ = bool("globalSoundEvents", true);
    /** RULE_DO_VINES_SPREAD */
    public static final Key<BooleanValue> f_268705_ = bool("doVinesSpread", true);

    private static Key<BooleanValue> bool(String name, boolean def) {
        Key<BooleanValue> key = new Key<>(name);
        TYPES.put(key, () -> new BooleanValue(def));
        return key;
    }

    private static Key<IntegerValue> integer(String name, int def) {
        Key<IntegerValue> key = new Key<>(name);
        TYPES.put(key, () -> new IntegerValue(def));
        return key;
    }

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        TYPES.forEach((k, s) -> rules.put(k, s.get()));
    }

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    /** getInt */
    public int m_46215_(Key<IntegerValue> key) {
        return m_46170_(key).m_46288_();
    }

    /** createTag: each rule's value as a string */
    public CompoundTag m_46163_() {
        CompoundTag tag = new CompoundTag();
        rules.forEach((k, v) -> tag.m_128359_(k.m_46328_(), v.m_5831_()));
        return tag;
    }

    /** Reads the values written by createTag. */
    public void standin$load(CompoundTag tag) {
        rules.forEach((k, v) -> {
            if (tag.m_128441_(k.m_46328_())) v.m_7377_(tag.m_128461_(k.m_46328_()));
        });
    }

    /**
     * Keys compare by identity, unlike Minecraft's, which are equal when their ids are.
     */
    public static final class Key<T extends Value<T>> {
        private final String id;

        Key(String id) {
            this.id = id;
        }

        /** getId */
        public String m_46328_() { return id; }

        @Override
        public String toString() { return id; }
    }

    public static abstract class Value<T extends Value<T>> {
        /** deserialize */
        protected abstract void m_7377_(String value);

        /** serialize */
        public abstract String m_5831_();

        /** onChanged */
        protected void m_46368_(MinecraftServer server) {}

        @Override
        public String toString() { return m_5831_(); }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        /** get */
        public boolean m_46223_() { return value; }

        /** set */
        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
            // The change hook is empty, so setting a rule informs nobody, unlike Minecraft, where
            // rules such as reducedDebugInfo and doImmediateRespawn send their new value to
            // connected players.
            m_46368_(server);
        }

        @Override
        protected void m_7377_(String v) { this.value = Boolean.parseBoolean(v); }

        @Override
        public String m_5831_() { return Boolean.toString(value); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) {
            this.value = value;
        }

        /** get */
        public int m_46288_() { return value; }

        /** set */
        public void m_151489_(int value, MinecraftServer server) {
            this.value = value;
            m_46368_(server);
        }

        @Override
        protected void m_7377_(String v) {
            try {
                // Text that is not an integer, including an empty string, leaves the value as it
                // was, unlike Minecraft, which sets it to 0 and logs a warning.
                this.value = Integer.parseInt(v);
            } catch (NumberFormatException ignored) {
            }
        }

        @Override
        public String m_5831_() { return Integer.toString(value); }
    }
}
