// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.ToastComponent.
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {
    public ToastComponent(net.minecraft.client.Minecraft minecraft) {}
}
