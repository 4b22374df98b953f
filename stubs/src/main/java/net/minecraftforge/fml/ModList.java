// Stand-in for Forge's net.minecraftforge.fml.ModList.
package net.minecraftforge.fml;

public class ModList {
}
