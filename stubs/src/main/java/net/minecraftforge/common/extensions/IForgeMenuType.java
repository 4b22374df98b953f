// Stand-in for Forge's net.minecraftforge.common.extensions.IForgeMenuType.
package net.minecraftforge.common.extensions;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T extends AbstractContainerMenu> {
    /** The factory of each MenuType made by create, for client menus built from extra data. */
    Map<MenuType<?>, IContainerFactory<?>> FACTORIES = new WeakHashMap<>();

    /** A MenuType whose client menus are made by the factory from the extra data NetworkHooks.openScreen sends. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        MenuType<T> type = new MenuType<>((id, inv) -> factory.create(id, inv, null));
        FACTORIES.put(type, factory);
        return type;
    }

    /** Host: a client menu of this type from the extra data (a type not made by create gets its plain factory). */
    @SuppressWarnings("unchecked")
    static <T extends AbstractContainerMenu> T standin$create(MenuType<T> type, int windowId, Inventory inv, FriendlyByteBuf extraData) {
        IContainerFactory<T> f = (IContainerFactory<T>) FACTORIES.get(type);
        return f != null ? f.create(windowId, inv, extraData) : type.m_39985_(windowId, inv);
    }
}
