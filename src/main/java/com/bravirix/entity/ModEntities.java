/*
 * Sets up a deferred entity-type register in the bravirix namespace that holds the corpse type,
 * built from CorpseEntity::new in the MISC category with fixed size and tracking settings.
 * register must be called with an event bus during setup before CORPSE can be read.
 */
package com.bravirix.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.f_256939_, "bravirix");

    /** 遗体实体。 */
    public static final RegistryObject<EntityType<CorpseEntity>> CORPSE = ENTITIES.register("corpse",
            () -> EntityType.Builder.<CorpseEntity>m_20704_(CorpseEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 0.5F)
                    .m_20702_(10)
                    .m_20717_(5)
                    .m_20712_("corpse"));

    /**
     * Attaching the register to the bus is what causes the entries declared at class load to be
     * registered.
     */
    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }

    private ModEntities() {
    }
}
