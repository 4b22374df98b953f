// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType (with Forge's extra-data create).
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    /** GENERIC_9x1 */
    public static final MenuType<ChestMenu> f_39957_ = register("generic_9x1", (id, inv) -> new ChestMenu(MenuType.f_39957_, id, inv, 1));
    /** GENERIC_9x2 */
    public static final MenuType<ChestMenu> f_39958_ = register("generic_9x2", (id, inv) -> new ChestMenu(MenuType.f_39958_, id, inv, 2));
    /** GENERIC_9x3 */
    public static final MenuType<ChestMenu> f_39959_ = register("generic_9x3", (id, inv) -> new ChestMenu(MenuType.f_39959_, id, inv, 3));
    /** GENERIC_9x4 */
    public static final MenuType<ChestMenu> f_39960_ = register("generic_9x4", (id, inv) -> new ChestMenu(MenuType.f_39960_, id, inv, 4));
    /** GENERIC_9x5 */
    public static final MenuType<ChestMenu> f_39961_ = register("generic_9x5", (id, inv) -> new ChestMenu(MenuType.f_39961_, id, inv, 5));
    /** GENERIC_9x6 */
    public static final MenuType<ChestMenu> f_39962_ = register("generic_9x6", (id, inv) -> new ChestMenu(MenuType.f_39962_, id, inv, 6));

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        // The required feature set is dropped here, while Minecraft keeps it so the type can
        // report which features it needs.
        this.constructor = constructor;
    }

    private static <T extends AbstractContainerMenu> MenuType<T> register(String path, MenuSupplier<T> constructor) {
        MenuType<T> type = new MenuType<>(constructor, FeatureFlags.f_244332_);
        BuiltInRegistries.f_256818_.standin$register(new ResourceLocation("minecraft", path), type);
        return type;
    }

    /** create: the client's menu for a container id. */
    public T m_39985_(int containerId, Inventory inventory) {
        return constructor.m_39994_(containerId, inventory);
    }

    /** Forge: create with the extra data the server wrote; a plain supplier ignores it. */
    @Override
    @SuppressWarnings("unchecked")
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        if (constructor instanceof IContainerFactory<?>) return ((IContainerFactory<T>) constructor).create(containerId, inventory, extraData);
        return m_39985_(containerId, inventory);
    }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.f_256818_.m_7981_(this);
        return key == null ? "MenuType" : key.toString();
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        /** create */
        T m_39994_(int containerId, Inventory inventory);
    }
}
