// Stand-in for Minecraft's net.minecraft.client.CameraType.
package net.minecraft.client;

public enum CameraType {
}
