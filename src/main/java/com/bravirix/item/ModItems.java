/*
 * Declares the mod's items and one creative tab as deferred registrations under the "bravirix"
 * namespace. Nothing is actually registered until register(bus) attaches both registers to an
 * event bus. The tab's contents are decided each time its display callback runs, through
 * tabItemsVisible().
 */
package com.bravirix.item;

import com.bravirix.area.AreaSelectorItem;
import com.bravirix.clue.ClueEditorItem;
import com.bravirix.clue.ClueItem;
import com.bravirix.item.client.CreativeTabOpGate;
import com.bravirix.terminal.SharedTerminalItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.f_256913_, "bravirix");

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "bravirix");

    /**
     * Every item here is built with the same Properties call chain and the argument 1.
     */
    public static final RegistryObject<Item> SHARED_TERMINAL = ITEMS.register("shared_terminal",
            () -> new SharedTerminalItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> MEDKIT = ITEMS.register("medkit",
            () -> new MedkitItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> AREA_SELECTOR = ITEMS.register("area_selector",
            () -> new AreaSelectorItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CLUE_EDITOR = ITEMS.register("clue_editor",
            () -> new ClueEditorItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CLUE_ITEM = ITEMS.register("clue_item",
            () -> new ClueItem(new Item.Properties().m_41487_(1)));

    /**
     * The tab lists four of the five items; CLUE_ITEM is registered but not added to this tab's
     * display.
     */
    public static final RegistryObject<CreativeModeTab> FUNCTION_TAB = TABS.register("function_items",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("企划"))
                    .m_257737_(() -> new ItemStack(SHARED_TERMINAL.get()))
                    .m_257501_((params, output) -> {
                        // When visibility is false the tab is still created but shows no items.
                        if (tabItemsVisible()) {
                            output.m_246342_(new ItemStack(SHARED_TERMINAL.get()));
                            output.m_246342_(new ItemStack(MEDKIT.get()));
                            output.m_246342_(new ItemStack(AREA_SELECTOR.get()));
                            output.m_246342_(new ItemStack(CLUE_EDITOR.get()));
                        }
                    })
                    .m_257652_());

    /** {@link CreativeTabOpGate} 只在客户端代码；服务端不触碰该类，靠 {@link DistExecutor} 在客户端才解析。 */
    private static boolean tabItemsVisible() {
        Boolean show = DistExecutor.unsafeCallWhenOn(Dist.CLIENT,
                () -> () -> CreativeTabOpGate.shouldShowForClient());
        // A null result, which is what the call returns when not running on the client, counts as
        // visible, so the tab is filled wherever the client gate is not consulted.
        return show == null || show;
    }

    private ModItems() {}

    /**
     * This must be called with the mod's event bus before registration takes place; otherwise none
     * of the RegistryObject fields above resolve.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        TABS.register(bus);
    }
}
