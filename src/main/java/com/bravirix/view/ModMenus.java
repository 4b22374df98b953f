/*
 * Registers the one menu type that TargetInventoryMenu uses, under the "bravirix" namespace. MENUS
 * has to be attached to the bus through register before either menu constructor calls
 * TARGET_INVENTORY.get().
 */
package com.bravirix.view;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 注册背包查看 Menu 类型。
 */
public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.Keys.MENU_TYPES, "bravirix");

    /**
     * The factory is given the (windowId, Inventory, FriendlyByteBuf) constructor, which the
     * client uses to build its copy of the menu.
     */
    public static final RegistryObject<MenuType<TargetInventoryMenu>> TARGET_INVENTORY =
            MENUS.register("target_inventory", () ->
                    IForgeMenuType.create(TargetInventoryMenu::new));

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }

    private ModMenus() {}
}
