// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

public enum FMLPaths {
    GAMEDIR;
    public java.nio.file.Path get() { return null; }
}
