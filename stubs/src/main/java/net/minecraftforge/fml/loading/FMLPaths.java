// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The game folder and the folders under it; the game folder is chosen at start with standin$setGameDir. */
public enum FMLPaths {
    GAMEDIR(""),
    MODSDIR("mods"),
    CONFIGDIR("config"),
    FMLCONFIG("config/fml.toml");

    private static Path gameDir = Path.of("").toAbsolutePath().normalize();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }

    /** Host: sets the game folder and creates it with its mods and config folders, as Forge's launcher does. */
    public static void standin$setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath().normalize();
        try {
            Files.createDirectories(MODSDIR.get());
            Files.createDirectories(CONFIGDIR.get());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
