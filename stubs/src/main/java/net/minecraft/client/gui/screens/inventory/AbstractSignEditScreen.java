// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen.
package net.minecraft.client.gui.screens.inventory;

public abstract class AbstractSignEditScreen extends net.minecraft.client.gui.screens.Screen {
}
