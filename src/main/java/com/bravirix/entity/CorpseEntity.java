/*
 * Defines a damage-immune entity that holds a list of item tags plus an owner id and name. Owner,
 * name and a has-items byte are kept in synced entity data, while items, expiry, the landed flag
 * and fall speed exist only as fields. On each server tick it first removes itself in lava when
 * the world's FunctionConfig asks for that. It then either moves toward the surface found by
 * fluidSurface, or falls and snaps onto the highest block top it fits on, and finally removes
 * itself once it is empty and past its expiry time. Right-clicks on the server go to
 * DownedSystem.handleCorpseInteract, and state is saved under Xq-prefixed NBT keys.
 */
package com.bravirix.entity;

import com.bravirix.panel.DownedSystem;
import com.bravirix.panel.FunctionConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * 遗体：玩家死亡后留下的实体。
 * <ul>
 *   <li>浮在水或岩浆表面（{@link #fluidSurface()}），无流体时下落到方块上表面。</li>
 *   <li>无敌；配置开启时接触岩浆即销毁。</li>
 *   <li>右键交由 {@link DownedSystem#handleCorpseInteract} 处理。</li>
 * </ul>
 * 物品列表存于 {@link #items}（ListTag），序列化为 NBT 标签 {@code XqItems}。
 */
public class CorpseEntity extends Entity {

    /**
     * These accessors are registered on this class and get their defaults in m_8097_, which must
     * run before any get or set on them.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(CorpseEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<String> DATA_NAME =
            SynchedEntityData.m_135353_(CorpseEntity.class, EntityDataSerializers.f_135030_);
    /** 向客户端同步是否有物品。 */
    private static final EntityDataAccessor<Byte> DATA_HAS_ITEMS =
            SynchedEntityData.m_135353_(CorpseEntity.class, EntityDataSerializers.f_135027_);

    /** 遗体中存放的物品。 */
    private final ListTag items = new ListTag();

    /**
     * Level time at which an emptied corpse is removed; the tick only checks it when it is above
     * 0.
     */
    private long expireTime;
    /**
     * Set when a fall stopped on a block top. While it is true and something still lies 0.01
     * below, the fall branch is skipped.
     */
    private boolean landed;
    /**
     * Downward step per tick in blocks. It grows by 0.08 each tick, is capped at 0.5 over fluid
     * and 2.5 in air, and is reset to 0 on settling, landing or load.
     */
    private double fallSpeed;

    public CorpseEntity(EntityType<? extends CorpseEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true); // 不受原版重力；下落由 tick 自行处理
    }

    @Override
    protected void m_8097_() {
        // An empty owner, an empty name and a 0 byte stay in place until setOwner or a load
        // overwrites them.
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
        this.f_19804_.m_135372_(DATA_NAME, "");
        this.f_19804_.m_135372_(DATA_HAS_ITEMS, (byte) 0);
    }

    // ---------- 元信息 ----------

    public void setOwner(UUID uuid, String name) {
        this.f_19804_.m_135381_(DATA_OWNER, Optional.of(uuid));
        this.f_19804_.m_135381_(DATA_NAME, name);
    }

    public UUID getOwnerUuid() {
        // Returns null when no owner was ever set, since the stored Optional starts empty.
        return this.f_19804_.m_135370_(DATA_OWNER).orElse(null);
    }

    public String getOwnerName() {
        return this.f_19804_.m_135370_(DATA_NAME);
    }

    /** 遗体中存放的物品。 */
    public ListTag items() {
        return this.items;
    }

    public void setItems(ListTag list) {
        // Refills the existing list and then refreshes the synced flag; code that changes items()
        // directly leaves hasItems stale until it calls setHasItems.
        this.items.clear();
        this.items.addAll(list);
        setHasItems(!this.items.isEmpty());
    }

    public boolean hasItems() {
        // Reads the synced byte rather than the list, so on the client, where items is not synced,
        // it still reflects the server's contents.
        return this.f_19804_.m_135370_(DATA_HAS_ITEMS) != 0;
    }

    public void setHasItems(boolean has) {
        this.f_19804_.m_135381_(DATA_HAS_ITEMS, (byte) (has ? 1 : 0));
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long time) {
        this.expireTime = time;
    }

    // ---------- 运动：浮于流体 / 落地 ----------

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Movement and expiry run only on the server; the client returns after the base tick.
        if (this.m_9236_().f_46443_) {
            return;
        }
        // 配置开启时，接触岩浆即销毁
        if (this.m_9236_() instanceof ServerLevel && FunctionConfig.get((ServerLevel) this.m_9236_()).isCorpseBurnInLava()
                && overlapsFluid(this.m_9236_(), this.m_20191_(), Fluids.f_76195_)) {
            // Returns straight after removal, so no movement or expiry step runs on a removed
            // entity.
            this.m_146870_();
            return;
        }
        double fluidY = fluidSurface();
        if (!Double.isNaN(fluidY)) {
            // 浮在液面：下沉按 fallSpeed 加速追向液面，上浮每 tick 最多 0.1
            AABB bb = this.m_20191_();
            // Clearing landed makes a corpse that drifts out of the fluid fall again.
            this.landed = false;
            this.fallSpeed = Math.min(this.fallSpeed + 0.08, 0.5);
            // target is the bottom Y that puts the box top level with the surface; for example, a
            // surface at 64.0 and a 0.5-tall box give 63.5.
            double target = fluidY - (bb.f_82292_ - bb.f_82289_);
            double y = bb.f_82289_;
            // Below target it rises by the growing fallSpeed (63.0 to 63.08, then 63.24, then
            // 63.48, then capped at 63.5). Above target it sinks at most 0.1 per tick. Within
            // 0.001 of target it snaps and resets fallSpeed.
            if (y < target - 1.0E-3) {
                y = Math.min(target, y + this.fallSpeed);
            } else if (y > target + 1.0E-3) {
                y = Math.max(target, y - 0.1);
            } else {
                y = target;
                this.fallSpeed = 0.0;
            }
            this.m_6034_(this.m_20185_(), y, this.m_20189_());
        } else if (!this.landed
                || !this.m_9236_().m_186434_(this, this.m_20191_().m_82386_(0, -0.01, 0)).iterator().hasNext()) {
            // 无流体：在本 tick 下落范围内找方块上表面，
            // 按高度降序取首个放得下遗体的位置落地；找不到则自由下落
            this.fallSpeed = Math.min(this.fallSpeed + 0.08, 2.5);
            // Reached when not landed, or when the m_186434_ query on the box shifted 0.01 down
            // finds no shape, so a landed corpse whose support vanished falls again.
            AABB bb = this.m_20191_();
            double yStart = bb.f_82289_;
            double yNew = yStart - this.fallSpeed;
            List<Double> cands = new ArrayList<>();
            for (VoxelShape s : this.m_9236_()
                    .m_186434_(this, bb.m_82386_(0, -this.fallSpeed, 0).m_82377_(0, 0.01, 0))) {
                double top = s.m_83215_().f_82292_;
                // Keeps tops between the new bottom and 0.6 above the box top. For example, a
                // bottom at 70.0, a speed of 0.08 and a height of 0.5 accept tops from 69.92 to
                // 71.1.
                if (top <= bb.f_82292_ + 0.6 && top >= yNew - 1.0E-7) {
                    cands.add(top);
                }
            }
            // Tries the highest tops first, so the corpse rests on the highest surface that has
            // free space above it.
            cands.sort(Collections.reverseOrder());
            double landY = yNew;
            for (double top : cands) {
                AABB foot = new AABB(bb.f_82288_, top, bb.f_82290_, bb.f_82291_, top + (bb.f_82292_ - bb.f_82289_), bb.f_82293_);
                // A top is taken only if a box of the corpse's size standing on it hits no shape;
                // otherwise the next lower top is tried.
                if (!this.m_9236_().m_186434_(this, foot).iterator().hasNext()) {
                    landY = top;
                    break;
                }
            }
            this.m_6034_(this.m_20185_(), landY, this.m_20189_());
            // landY above yNew means a top was chosen. With no fitting top, landY equals yNew and
            // the corpse keeps falling freely.
            if (landY > yNew + 1.0E-7) {
                this.landed = true;
                this.fallSpeed = 0.0;
            }
        }
        // 物品已空且到期后销毁
        if (this.items.isEmpty() && this.expireTime > 0 && this.m_9236_().m_46467_() >= this.expireTime) {
            // A corpse still holding items never expires here, and an expireTime of 0 or less
            // keeps an emptied one indefinitely.
            this.m_146870_();
        }
    }

    /**
     * 流体液面 Y，无流体时返回 NaN。
     * 包围盒内每列从下往上找首个流体格，再向上越过连续流体格（最多 64 格），其上沿即该列液面；
     * 取各列的最小值。
     */
    private double fluidSurface() {
        Level level = this.m_9236_();
        AABB bb = this.m_20191_();
        int x0 = Mth.m_14107_(bb.f_82288_), x1 = Mth.m_14107_(bb.f_82291_ - 1e-9);
        int z0 = Mth.m_14107_(bb.f_82290_), z1 = Mth.m_14107_(bb.f_82293_ - 1e-9);
        int y0 = Mth.m_14107_(bb.f_82289_), y1 = Mth.m_14107_(bb.f_82292_);
        // NaN marks no fluid, and m_8119_ tests for a result that is not NaN.
        double achieved = Double.NaN;
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        for (int bx = x0; bx <= x1; bx++) {
            for (int bz = z0; bz <= z1; bz++) {
                // Integer.MIN_VALUE marks a column with no water or lava between y0 and y1; such
                // columns add nothing to the result.
                int fluidY = Integer.MIN_VALUE;
                for (int by = y0; by <= y1; by++) { // 找到首个流体 Y 停下
                    if (isFluidAt(level, cur.m_122178_(bx, by, bz))) {
                        fluidY = by;
                        break;
                    }
                }
                if (fluidY == Integer.MIN_VALUE) {
                    continue;
                }
                // 向上跳过流体格 + 1 = 该列液面 Y，取各列最小值
                int yy = fluidY;
                // The climb is capped at 64 cells. For example, fluid first found at 62, with
                // fluid also at 63 and 64, ends yy at 64 and gives a surface of 65.0.
                while (yy < fluidY + 64 && isFluidAt(level, cur.m_122178_(bx, yy + 1, bz))) {
                    yy++;
                }
                double surf = yy + 1.0;
                // Taking the minimum over columns makes a corpse spanning columns of different
                // depth settle to the lowest surface.
                achieved = Double.isNaN(achieved) ? surf : Math.min(achieved, surf);
            }
        }
        return achieved;
    }

    private static boolean isFluidAt(Level level, BlockPos pos) {
        FluidState f = level.m_6425_(pos);
        // Only water and lava count here, so other fluids neither float the corpse nor count in
        // the scan.
        return f.m_192917_(Fluids.f_76193_) || f.m_192917_(Fluids.f_76195_);
    }

    /** 包围盒内是否含指定流体方块。 */
    public static boolean overlapsFluid(Level level, AABB box, Fluid fluid) {
        // Scans the same cell range as fluidSurface and returns at the first matching cell; it is
        // false when no cell in the range has the fluid.
        int x0 = Mth.m_14107_(box.f_82288_), x1 = Mth.m_14107_(box.f_82291_ - 1e-9);
        int z0 = Mth.m_14107_(box.f_82290_), z1 = Mth.m_14107_(box.f_82293_ - 1e-9);
        int y0 = Mth.m_14107_(box.f_82289_), y1 = Mth.m_14107_(box.f_82292_);
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        for (int bx = x0; bx <= x1; bx++) {
            for (int bz = z0; bz <= z1; bz++) {
                for (int by = y0; by <= y1; by++) {
                    if (level.m_6425_(cur.m_122178_(bx, by, bz)).m_192917_(fluid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 未被移除时可被选中。 */
    @Override
    public boolean m_6087_() {
        // Stays targetable for the right-click interaction until removed.
        return !this.m_213877_();
    }

    // ---------- 无敌 ----------

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Refuses every damage source, which is what keeps the corpse alive apart from lava
        // removal and expiry.
        return false;
    }

    @Override
    public boolean m_7313_(Entity attacker) {
        return true;
    }

    // ---------- 交互 ----------

    /**
     * 右键：服务端交由 {@link DownedSystem#handleCorpseInteract} 处理。
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // The client passes. The server consumes the click even when the player is not a
        // ServerPlayer and nothing is handled.
        if (this.m_9236_().f_46443_) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            DownedSystem.handleCorpseInteract(serverPlayer, this);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public Component m_7755_() {
        String owner = this.f_19804_.m_135370_(DATA_NAME);
        // An empty owner name gives the label without the "·" suffix.
        return owner.isEmpty()
                ? Component.m_237113_("§8✝ 遗体")
                : Component.m_237113_("§8✝ 遗体 · " + owner);
    }

    // ---------- 持久化 ----------

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Clearing first stops a load into an existing entity from appending to old items; list
        // type 10 selects compound entries.
        this.items.clear();
        ListTag list = tag.m_128437_("XqItems", 10);
        this.items.addAll(list);
        // The has-items flag is not saved, so it is recomputed from the loaded list.
        setHasItems(!this.items.isEmpty());
        this.expireTime = tag.m_128454_("XqExpire");
        this.landed = tag.m_128471_("XqLanded");
        // Fall speed is not saved, so a loaded corpse starts its fall or float from rest.
        this.fallSpeed = 0.0;
        // Matches the save, which writes XqOwner only for a non-null owner; without the key, the
        // current synced owner stays.
        if (tag.m_128403_("XqOwner")) {
            this.f_19804_.m_135381_(DATA_OWNER, Optional.of(tag.m_128342_("XqOwner")));
        }
        this.f_19804_.m_135381_(DATA_NAME, tag.m_128461_("XqOwnerName"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // These keys must match the ones m_7378_ reads.
        tag.m_128365_("XqItems", this.items);
        tag.m_128356_("XqExpire", this.expireTime);
        tag.m_128379_("XqLanded", this.landed);
        UUID owner = this.f_19804_.m_135370_(DATA_OWNER).orElse(null);
        if (owner != null) {
            tag.m_128362_("XqOwner", owner);
        }
        tag.m_128359_("XqOwnerName", this.f_19804_.m_135370_(DATA_NAME));
    }
}
