// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

/** An item's client-side extras (set through Item.initializeClient). */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The renderer for items drawn as block-entity models; the stand-in's default draws nothing and has none. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
