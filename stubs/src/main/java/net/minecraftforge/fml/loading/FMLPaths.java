// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;
    /** added by the world helper; the owner's version wins */
    public Path get()  { return null; }
}
