// Stand-in for Minecraft's net.minecraft.world.food.FoodData: food level, saturation and exhaustion, with natural regeneration and starving.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;
    private int lastFoodLevel = 20;

    /** tick: exhaustion, natural regeneration (gamerule naturalRegeneration) and starving */
    public void m_38711_(Player player) {
        lastFoodLevel = foodLevel;
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            // Food drops here on any difficulty; Minecraft leaves it alone on Peaceful once
            // saturation is gone.
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean regen = player.m_9236_().m_46469_().m_46207_(GameRules.f_46139_);
        if (regen && saturationLevel > 0.0F && player.m_36325_() && foodLevel >= 20) {
            if (++tickTimer >= 10) {
                float f = Math.min(saturationLevel, 6.0F);
                player.m_5634_(f / 6.0F);
                m_38703_(f);
                tickTimer = 0;
            }
        } else if (regen && foodLevel >= 18 && player.m_36325_()) {
            if (++tickTimer >= 80) {
                player.m_5634_(1.0F);
                m_38703_(6.0F);
                tickTimer = 0;
            }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                // Starving hurts only above 10 health here, as on Easy; Minecraft hurts down to 1
                // health on Normal and to death on Hard.
                if (player.m_21223_() > 10.0F) player.m_6469_(player.m_269291_().m_269064_(), 1.0F);
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }

    /** addExhaustion */
    public void m_38703_(float amount) {
        exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
    }

    /** getFoodLevel */
    public int m_38702_() { return foodLevel; }

    /** getSaturationLevel */
    public float m_38722_() { return saturationLevel; }

    /** setFoodLevel */
    public void m_38705_(int v) { foodLevel = v; }

    /** readAdditionalSaveData */
    public void m_38715_(CompoundTag tag) {
        if (tag.m_128425_("foodLevel", 99)) {
            foodLevel = tag.m_128451_("foodLevel");
            tickTimer = tag.m_128451_("foodTickTimer");
            saturationLevel = tag.m_128457_("foodSaturationLevel");
            exhaustionLevel = tag.m_128457_("foodExhaustionLevel");
        }
    }

    /** addAdditionalSaveData */
    public void m_38719_(CompoundTag tag) {
        tag.m_128405_("foodLevel", foodLevel);
        tag.m_128405_("foodTickTimer", tickTimer);
        tag.m_128350_("foodSaturationLevel", saturationLevel);
        tag.m_128350_("foodExhaustionLevel", exhaustionLevel);
    }
}
