// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sounds the mod names, under their real ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** ARMOR_EQUIP_GENERIC */
    public static final SoundEvent f_11675_ = register("item.armor.equip_generic");
    /** NOTE_BLOCK_PLING (a holder, as the note-block sounds are in 1.20.1) */
    public static final Holder.Reference<SoundEvent> f_12216_ = registerForHolder("block.note_block.pling");
    /** WARDEN_ROAR */
    public static final SoundEvent f_215776_ = register("entity.warden.roar");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        return BuiltInRegistries.f_256894_.standin$register(id, SoundEvent.m_262824_(id));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        register(name);
        return BuiltInRegistries.f_256894_.m_246971_(ResourceKey.m_135785_(Registries.f_256840_, new ResourceLocation(name)));
    }
}
