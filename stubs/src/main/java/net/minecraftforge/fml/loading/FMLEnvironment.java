// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side; the host sets it before loading the mods (the console runs as CLIENT). */
    public static Dist dist = Dist.CLIENT;
}
