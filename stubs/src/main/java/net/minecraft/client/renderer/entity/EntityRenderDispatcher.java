// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: a renderer per entity type and per player skin.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = new LinkedHashMap<>();
    private EntityRendererProvider.Context context;
    private EntityRenderer<Entity> fallback;

    public EntityRenderDispatcher() {
    }

    /**
     * Host hook (the resource reload's job): builds a renderer from each registered provider and the
     * "default" and "slim" player renderers; the host then fires EntityRenderersEvent.AddLayers with
     * standin$renderers(), standin$playerRenderers() and standin$context().
     */
    public void standin$createRenderers() {
        context = new EntityRendererProvider.Context(this);
        renderers = new LinkedHashMap<>();
        EntityRenderers.PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
        playerRenderers = new LinkedHashMap<>();
        playerRenderers.put("default", new PlayerRenderer(context, false));
        playerRenderers.put("slim", new PlayerRenderer(context, true));
        fallback = new EntityRenderer<>(context) {
            @Override
            public ResourceLocation m_5478_(Entity entity) {
                return null;
            }
        };
    }

    public Map<EntityType<?>, EntityRenderer<?>> standin$renderers() {
        return renderers;
    }

    public Map<String, EntityRenderer<? extends Player>> standin$playerRenderers() {
        return playerRenderers;
    }

    public EntityRendererProvider.Context standin$context() {
        return context;
    }

    /** getRenderer: players by their skin model, others by entity type (a plain renderer when none is registered). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (context == null) standin$createRenderers();
        if (entity instanceof AbstractClientPlayer p) {
            EntityRenderer<? extends Player> r = playerRenderers.get(p.m_108564_());
            return (EntityRenderer<? super T>) (r != null ? r : playerRenderers.get("default"));
        }
        EntityRenderer<?> r = renderers.get(entity.m_6095_());
        return (EntityRenderer<? super T>) (r != null ? r : fallback);
    }
}
