// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket: the server's whole recipe list, sent to clients.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.List;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.Recipe;

public class ClientboundUpdateRecipesPacket implements Packet<ClientPacketListener> {
    private final List<Recipe<?>> recipes;

    public ClientboundUpdateRecipesPacket(Collection<Recipe<?>> recipes) {
        // An unmodifiable copy that rejects null entries; Minecraft keeps a modifiable list copy.
        this.recipes = List.copyOf(recipes);
    }

    /** getRecipes */
    public List<Recipe<?>> m_133644_() { return recipes; }
}
