// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a stack on the ground, picked up by a nearby player.
package net.minecraft.world.entity.item;

import java.util.List;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ItemEntity extends Entity {
    private static final int INFINITE_PICKUP_DELAY = 32767;
    private static final int LIFETIME = 6000;

    private ItemStack stack = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    private UUID thrower;
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        this.m_146922_(level.f_46441_.m_188501_() * 360.0F);
        this.m_32045_(stack);
    }

    @Override
    protected void m_8097_() {}

    /** getItem */
    public ItemStack m_32055_() { return stack; }

    /** setItem */
    public void m_32045_(ItemStack stack) { this.stack = stack; }

    /** setPickUpDelay */
    public void m_32010_(int ticks) { this.pickupDelay = ticks; }

    /** setThrower */
    public void m_32052_(UUID thrower) { this.thrower = thrower; }

    @Override
    public void m_8119_() {
        if (stack.m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) pickupDelay--;
        if (m_9236_().f_46443_) return;
        if (age != -32768) age++;
        // The lifetime here is a fixed 6000 ticks with no event, whereas Forge reads the stack's
        // own lifespan and fires ItemExpireEvent, which can lengthen it.
        if (age >= LIFETIME) {
            m_146870_();
            return;
        }
        // This stub finds pickups from the item's own tick; in Minecraft the player's tick runs
        // this scan over nearby entities.
        List<? extends Player> players = m_9236_().m_6907_();
        for (Player p : players) {
            if (!m_213877_() && p.m_6084_() && !p.m_5833_() && p.m_20191_().m_82381_(m_20191_().m_82377_(1.0, 0.5, 1.0))) m_6123_(p);
        }
    }

    /** playerTouch: the stack goes into the player's inventory; ItemPickupEvent is fired with what was taken */
    public void m_6123_(Player player) {
        // Unlike Forge, no cancellable EntityItemPickupEvent is fired first, and an owned item is
        // not opened to other players when it is near the end of its life.
        if (m_9236_().f_46443_ || pickupDelay > 0 || (target != null && !target.equals(player.m_20148_()))) return;
        int before = stack.m_41613_();
        ItemStack copy = stack.m_41777_();
        if (player.m_150109_().m_36054_(stack)) {
            copy.m_41764_(before - stack.m_41613_());
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, this, copy));
            if (stack.m_41619_()) m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (target != null) tag.m_128362_("Owner", target);
        if (!stack.m_41619_()) tag.m_128365_("Item", stack.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        if (tag.m_128441_("PickupDelay")) pickupDelay = tag.m_128448_("PickupDelay");
        thrower = tag.m_128403_("Thrower") ? tag.m_128342_("Thrower") : null;
        target = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (stack.m_41619_()) m_146870_();
    }
}
