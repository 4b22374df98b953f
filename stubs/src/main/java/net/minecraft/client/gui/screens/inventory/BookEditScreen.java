// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.BookEditScreen.
package net.minecraft.client.gui.screens.inventory;

public class BookEditScreen extends net.minecraft.client.gui.screens.Screen {
}
