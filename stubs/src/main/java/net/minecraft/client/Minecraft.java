// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;
import standin.Host;
import standin.Out;

public class Minecraft {
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** gameMode */
    public MultiPlayerGameMode f_91072_;
    /** hitResult */
    public HitResult f_91077_;
    /** crosshairPickEntity */
    public Entity f_91076_;
    /** gameDirectory */
    public final File f_91069_;
    /** options */
    public final Options f_91066_;
    /** font */
    public final Font f_91062_;
    /** gui */
    public final Gui f_91065_;
    /** mouseHandler */
    public final MouseHandler f_91067_;
    /** keyboardHandler */
    public final KeyboardHandler f_91068_;
    /** gameRenderer */
    public final GameRenderer f_91063_;
    /** levelRenderer */
    public final LevelRenderer f_91060_;

    private Entity cameraEntity;
    private final Window window;
    private final TextureManager textureManager;
    private final FontSet defaultFontSet;
    private final ToastComponent toasts;
    private final LanguageManager languageManager;
    private final SoundManager soundManager;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher;

    private Minecraft() {
        instance = this;
        f_91069_ = FMLPaths.GAMEDIR.get().toFile();
        f_91066_ = new Options(this, f_91069_);
        textureManager = new TextureManager();
        defaultFontSet = new FontSet(textureManager, new ResourceLocation("minecraft", "default"));
        f_91062_ = new Font(id -> defaultFontSet, false);
        window = new Window();
        f_91065_ = new Gui(this, itemRenderer);
        f_91067_ = new MouseHandler(this);
        f_91068_ = new KeyboardHandler(this);
        toasts = new ToastComponent(this);
        // Fixed to en_us, whereas Minecraft takes the language code from the options.
        languageManager = new LanguageManager("en_us");
        soundManager = new SoundManager(f_91066_);
        f_91063_ = new GameRenderer(this);
        f_91060_ = new LevelRenderer(this);
        entityRenderDispatcher = new EntityRenderDispatcher();
    }

    /** getInstance; the client is created on first use. */
    public static Minecraft m_91087_() {
        // Unlike Minecraft, where getInstance only returns the client built at startup, this stub
        // builds the client on the first call.
        if (instance == null) new Minecraft();
        return instance;
    }

    /** setScreen: Opening event, old screen's removed, new screen's init at 640x360. */
    public void m_91152_(Screen screen) {
        // Minecraft also opens the death screen when no screen is given and the player is dying;
        // this stub does not.
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        Screen old = f_91080_;
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(old, screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        if (old != null && screen != old) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.m_7861_();
        }
        f_91080_ = screen;
        // Minecraft releases the mouse before init and grabs it again when no screen remains; this
        // stub only prints.
        if (screen != null) {
            Out.print("screen", "open " + screen.getClass().getSimpleName() + ": " + screen.m_96636_().getString());
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        } else if (old != null) {
            Out.print("screen", "closed");
        }
    }

    /** execute: runs the task on the client thread's queue. */
    public void execute(Runnable task) {
        Host.runOnClient(task);
    }

    /** submit: a future completed when the task has run on the client queue. */
    private CompletableFuture<Void> submit(Runnable task) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        Host.runOnClient(() -> {
            try {
                task.run();
                f.complete(null);
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        return f;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getConnection */
    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    /** hasSingleplayerServer: the integrated server runs in this JVM. */
    public boolean m_91091_() {
        return Host.server != null;
    }

    /** isPaused: a pause screen on the integrated server. */
    public boolean m_91104_() {
        // Minecraft also requires that the integrated server is not opened to LAN.
        return f_91080_ != null && f_91080_.m_7043_() && m_91091_();
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getToasts */
    public ToastComponent m_91300_() {
        return toasts;
    }

    /** getLanguageManager */
    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** getCameraEntity */
    public Entity m_91288_() {
        // Minecraft returns the stored camera entity as is; this stub falls back to the player
        // while none is set.
        return cameraEntity != null ? cameraEntity : f_91074_;
    }

    /** setCameraEntity */
    public void m_91118_(Entity entity) {
        cameraEntity = entity;
    }

    /**
     * reloadResourcePacks: rebuilds the default font set from the vanilla providers (the font
     * manager's job on a reload); completes on the client queue.
     */
    public CompletableFuture<Void> m_91391_() {
        // Only the default font set is rebuilt, from an empty provider list; Minecraft reloads all
        // client resources.
        return submit(() -> defaultFontSet.m_95071_(new java.util.ArrayList<>()));
    }
}
