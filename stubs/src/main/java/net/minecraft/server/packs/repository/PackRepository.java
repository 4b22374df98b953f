// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackRepository: the packs a pack screen chooses from (the stand-in has none).
package net.minecraft.server.packs.repository;

public class PackRepository {
    public PackRepository() {
    }
}
