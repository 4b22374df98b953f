// Stand-in host: the console that starts the game (mods, client, integrated server, local player) and takes the player's input.
package standin;

import com.cinemamod.mcef.MCEF;
import com.cinemamod.mcef.MCEFBrowser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import standin.mixin.GameClassLoader;

/**
 * Drives the game from lines of text. main first relaunches itself under GameClassLoader when it
 * was not loaded by it. start then sets everything up in a fixed order: default service endpoints
 * when their properties are unset, vanilla, mods, registries, key mappings, renderers, the title
 * screen, the integrated server, the local player's join and the client commands. main then reads
 * lines until "!quit" or the end of input. handle strips each line and hands it to dispatch,
 * prints any exception's message instead of throwing it, then calls Host.pump. In dispatch, "/"
 * lines go out as commands, "say " lines go out as chat, and "!" words drive ticks, input events,
 * interactions and server-side changes.
 */
public final class Game {
    /** The local player's name. */
    public static final String PLAYER = "Dev";
    private static final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    /** The stand-in Mojang profile service the skin lookups go to, when Game.start started it (the settings were unset). */
    public static MojangProfiles mojang;

    private Game() {}

    public static void main(String[] args) throws Throwable {
        // The game runs in the loader that applies the mods' mixins (see standin.mixin.GameClassLoader).
        if (!(Game.class.getClassLoader() instanceof GameClassLoader)) {
            GameClassLoader.relaunch(Game.class, args);
            return;
        }
        start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!handle(line)) break;
        }
        stop();
        System.exit(0);
    }

    /**
     * Starts the game on a game folder: the mods (mods.toml, @Mod classes, subscribers), registries, the client, the
     * mod-bus setup and client events, the integrated server, the local player's login and the client commands.
     */
    public static void start(Path gameDir) {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        FMLEnvironment.dist = Dist.CLIENT;
        FMLPaths.standin$setGameDir(gameDir.toAbsolutePath());
        if (System.getProperty("bravirix.mojang.api") == null) {
            try {
                mojang = MojangProfiles.start();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            System.setProperty("bravirix.mojang.api", mojang.baseUrl());
            System.setProperty("bravirix.mojang.session", mojang.baseUrl());
        }
        if (System.getProperty("bravirix.transland.endpoint") == null) System.setProperty("bravirix.transland.endpoint", MyMemory.start());
        Host.loadVanilla();
        ModLoader.load();
        ModLoader.registries();
        Minecraft mc = Minecraft.m_91087_();
        ModLoader.postModBus(new RegisterKeyMappingsEvent(mc.f_91066_));
        mc.f_91066_.m_92140_(); // the keys bound under Controls, with the mods' mappings in
        ModLoader.setup();
        ModLoader.postModBus(new EntityRenderersEvent.RegisterRenderers());
        mc.m_91290_().standin$createRenderers();
        ModLoader.postModBus(new EntityRenderersEvent.AddLayers(mc.m_91290_().standin$renderers(),
                mc.m_91290_().standin$playerRenderers(), mc.m_91290_().standin$context()));
        mc.m_91152_(new TitleScreen());
        Host.start(gameDir.toAbsolutePath());
        Host.join(PLAYER, true);
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands, null));
        ClientPacketListener.standin$clientCommands = Game::runClientCommand;
        Host.pump();
        if (mc.f_91080_ instanceof ReceivingLevelScreen loading) loading.m_86600_(); // the console starts with the world loaded
    }

    public static void stop() {
        Host.stop();
    }

    /** Forge's client commands: a command whose first word is a client command runs on the client, as the local player. */
    private static boolean runClientCommand(String command) {
        String root = command.split(" ", 2)[0];
        if (clientCommands.getRoot().getChild(root) == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        CommandSource chat = new CommandSource() {
            @Override public void m_213846_(Component message) { mc.f_91065_.m_93076_().m_93785_(message); }
            @Override public boolean m_6999_() { return true; }
            @Override public boolean m_7028_() { return true; }
            @Override public boolean m_6102_() { return true; }
        };
        int level = p.m_20310_(4) ? 4 : p.m_20310_(3) ? 3 : p.m_20310_(2) ? 2 : p.m_20310_(1) ? 1 : 0;
        CommandSourceStack source = new CommandSourceStack(chat, p.m_20182_(), new Vec2(p.m_146909_(), p.m_146908_()), null, level,
                p.m_7755_().getString(), p.m_5446_(), null, p);
        ParseResults<CommandSourceStack> parse = clientCommands.parse(command, source);
        Commands.standin$perform(clientCommands, parse, command);
        return true;
    }

    /** Handles one input line and pumps; false on !quit. Errors are printed, never thrown. */
    public static boolean handle(String line) {
        line = line.strip();
        if (line.isEmpty()) return true;
        try {
            if (line.equals("!quit")) return false;
            dispatch(line);
        } catch (Exception e) {
            Out.print("error", e.getMessage() == null ? e.toString() : e.getMessage());
        }
        Host.pump();
        return true;
    }

    private static void dispatch(String line) throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer sp = Host.localServerPlayer;
        if (line.startsWith("/")) {
            mc.f_91074_.f_108617_.m_246623_(line.substring(1));
            return;
        }
        if (line.startsWith("say ")) {
            mc.f_91074_.f_108617_.m_246175_(line.substring(4));
            return;
        }
        String[] a = line.split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (a[0]) {
            case "!tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "!screen" -> printScreen(mc);
            case "!hud" -> {
                int held = a.length > 1 ? keyCode(a[1]) : -1;
                if (held >= 0) mc.f_91068_.standin$keyPress(held, 0, 1, 0);
                GuiGraphics g = new GuiGraphics();
                ClientHost.renderHud(g);
                if (held >= 0) mc.f_91068_.standin$keyPress(held, 0, 0, 0);
                for (GuiGraphics.Drawn d : g.standin$drawn) Out.print("hud", d.text() + " @" + d.x() + "," + d.y());
            }
            case "!click" -> {
                AbstractWidget w = widget(mc, rest);
                click(mc, w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0, 0);
            }
            case "!clickat" -> click(mc, Double.parseDouble(a[1]), Double.parseDouble(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0);
            case "!drag" -> {
                double s = mc.m_91268_().m_85449_();
                mc.f_91067_.standin$move(Double.parseDouble(a[1]) * s, Double.parseDouble(a[2]) * s);
                mc.f_91067_.standin$press(0, 1, 0);
                mc.f_91067_.standin$move(Double.parseDouble(a[3]) * s, Double.parseDouble(a[4]) * s);
                mc.f_91067_.standin$press(0, 0, 0);
            }
            case "!scroll" -> {
                double s = mc.m_91268_().m_85449_();
                mc.f_91067_.standin$move(Double.parseDouble(a[1]) * s, Double.parseDouble(a[2]) * s);
                mc.f_91067_.standin$scroll(Double.parseDouble(a[3]));
            }
            case "!type" -> rest.codePoints().forEach(c -> mc.f_91068_.standin$charTyped(c, 0));
            case "!key" -> key(mc, a[1], a.length > 2 ? a[2] : "");
            case "!esc" -> key(mc, "escape", "");
            case "!hold" -> hold(mc, a[1], Integer.parseInt(a[2]));
            case "!use" -> use(mc, sp);
            case "!useon" -> useOn(mc, sp, new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
            case "!hit" -> hit(mc, sp, new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
            case "!attack" -> {
                ServerPlayer target = player(a[1]);
                Entity copy = mc.f_91073_.m_6815_(target.m_19879_());
                if (copy != null) mc.f_91074_.m_5706_(copy);
                sp.m_5706_(target);
            }
            case "!interact" -> {
                Entity target = entity(a[1]);
                Entity copy = mc.f_91073_.m_6815_(target.m_19879_());
                if (copy != null) mc.f_91074_.m_36157_(copy, InteractionHand.MAIN_HAND);
                sp.m_36157_(target, InteractionHand.MAIN_HAND);
            }
            case "!sneak" -> {
                boolean on = a[1].equals("on");
                mc.f_91074_.m_20260_(on);
                sp.m_20260_(on);
            }
            case "!hurt" -> {
                ServerPlayer target = player(a[1]);
                target.m_6469_(target.m_269291_().m_269264_(), Float.parseFloat(a[2]));
            }
            case "!respawn" -> Host.respawn(player(a.length > 1 ? a[1] : PLAYER));
            case "!join" -> Host.join(a[1], a[1].equals(PLAYER) && Host.localServerPlayer == null);
            case "!leave" -> Host.leave(a[1]);
            case "!as" -> {
                ServerPlayer p = player(a[1]);
                Host.server.m_129892_().m_230957_(p.m_20203_(), rest.substring(rest.indexOf(' ') + 1));
            }
            case "!give" -> {
                Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(a[1]));
                if (item == null || new ItemStack(item).m_41619_()) throw new IllegalArgumentException("Unknown item: " + a[1]);
                ItemStack stack = new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
                String what = describe(stack);
                sp.m_150109_().m_36054_(stack);
                Out.print("log", "Gave " + what);
            }
            case "!inv" -> {
                Inventory inv = sp.m_150109_();
                for (int i = 0; i < inv.m_6643_(); i++) {
                    if (!inv.m_8020_(i).m_41619_()) Out.print("inv", i + ": " + describe(inv.m_8020_(i)));
                }
            }
            case "!hand" -> Out.print("hand", describe(sp.m_21205_()));
            case "!tp" -> sp.m_6021_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "!gamemode" -> {
                for (GameType t : GameType.values()) if (t.m_7912_().equals(a[1])) sp.m_143403_(t);
            }
            case "!op" -> Host.setOpLevel(sp, Integer.parseInt(a[1]));
            case "!setblock" -> {
                Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(a[4]));
                sp.m_284548_().m_7731_(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), block.m_49966_(), 3);
            }
            case "!pick" -> pick(Path.of(rest));
            case "!cefquery" -> {
                List<MCEFBrowser> browsers = MCEF.standin$browsers();
                if (browsers.isEmpty()) throw new IllegalStateException("No browser is open");
                browsers.get(browsers.size() - 1).standin$query(rest);
            }
            default -> throw new IllegalArgumentException("Unknown input: " + a[0]);
        }
    }

    /**
     * Picks a file in the open file dialog (an AWT FileDialog, waited for up to 5 s), as the player would: its folder and
     * name are set and it closes with them; then waits (up to 5 s) until the picker hands its result to the client thread.
     */
    private static void pick(Path file) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof java.awt.FileDialog d && d.isShowing()) {
                    d.setDirectory(file.toAbsolutePath().getParent() + java.io.File.separator);
                    d.setFile(file.getFileName().toString());
                    // Hidden again until the game has the file: a hide before the dialog's modal loop starts won't end it.
                    for (int j = 0; j < 50 && Host.clientTasks.isEmpty(); j++) {
                        d.setVisible(false);
                        Thread.sleep(100);
                    }
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("No file dialog is open");
    }

    /** n game ticks: the server tick, a pump, the client tick and one rendered frame each. */
    public static void tick(int n) {
        // Unlike the real game, which renders frames at its own rate between ticks, exactly one
        // frame follows each server and client tick here.
        for (int i = 0; i < n; i++) {
            Host.tick();
            ClientHost.clientTick();
            Host.pump();
            ClientHost.renderFrame();
        }
    }

    private static ServerPlayer player(String name) {
        ServerPlayer p = Host.player(name);
        if (p == null) throw new IllegalArgumentException("No player " + name);
        return p;
    }

    /** A player by name, else the nearest entity of that type id (e.g. "bravirix:corpse") in the local player's level. */
    private static Entity entity(String name) {
        ServerPlayer p = Host.player(name);
        if (p != null) return p;
        ServerPlayer sp = Host.localServerPlayer;
        Entity best = null;
        for (Entity e : sp.m_284548_().m_8583_()) {
            if (name.equals(BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()).toString()) && (best == null || sp.m_20280_(e) < sp.m_20280_(best))) best = e;
        }
        if (best == null) throw new IllegalArgumentException("No player or entity " + name);
        return best;
    }

    /** "count id {nbt}" */
    private static String describe(ItemStack stack) {
        if (stack.m_41619_()) return "empty";
        CompoundTag tag = stack.m_41783_();
        return stack.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + (tag == null ? "" : " " + tag);
    }

    private static void printScreen(Minecraft mc) {
        Screen screen = mc.f_91080_;
        if (screen == null) {
            Out.print("screen", "none");
            return;
        }
        Out.print("screen", screen.getClass().getName() + ": " + screen.m_96636_().getString());
        List<AbstractWidget> widgets = screen.standin$widgets();
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget w = widgets.get(i);
            Class<?> c = w.getClass();
            while (c.isAnonymousClass()) c = c.getSuperclass();
            Out.print("widget", i + " " + c.getSimpleName() + " \"" + w.m_6035_().getString() + "\" (" + w.m_252754_() + "," + w.m_252907_() + " "
                    + w.m_5711_() + "x" + w.m_93694_() + ") " + w.standin$state());
        }
        GuiGraphics g = new GuiGraphics();
        ClientHost.renderScreen(g);
        for (GuiGraphics.Drawn d : g.standin$drawn) Out.print("text", d.text() + " @" + d.x() + "," + d.y());
    }

    /** A widget of the open screen by index, else by its label (exact, then containing). */
    private static AbstractWidget widget(Minecraft mc, String which) {
        if (mc.f_91080_ == null) throw new IllegalStateException("No screen is open");
        List<AbstractWidget> widgets = mc.f_91080_.standin$widgets();
        if (which.matches("\\d+")) return widgets.get(Integer.parseInt(which));
        for (AbstractWidget w : widgets) if (w.m_6035_().getString().equals(which)) return w;
        for (AbstractWidget w : widgets) if (w.m_6035_().getString().contains(which)) return w;
        throw new IllegalArgumentException("No widget " + which);
    }

    /** A click at a GUI position: the cursor moves there, the button goes down and up. */
    private static void click(Minecraft mc, double x, double y, int button) {
        double s = mc.m_91268_().m_85449_();
        mc.f_91067_.standin$move(x * s, y * s);
        mc.f_91067_.standin$press(button, 1, 0);
        mc.f_91067_.standin$press(button, 0, 0);
    }

    /** A key by its name ("enter", "a", "f3", "key.keyboard.x") or a key mapping's name, with modifiers such as "ctrl+shift". */
    private static void key(Minecraft mc, String name, String mods) {
        int code = keyCode(name);
        int bits = 0;
        List<Integer> held = new java.util.ArrayList<>();
        for (String m : mods.split("\\+")) {
            switch (m) {
                case "shift" -> { bits |= 1; held.add(InputConstants.KEY_LSHIFT); }
                case "ctrl" -> { bits |= 2; held.add(InputConstants.KEY_LCONTROL); }
                case "alt" -> { bits |= 4; held.add(InputConstants.KEY_LALT); }
                default -> { }
            }
        }
        for (int k : held) InputConstants.standin$setDown(k, true);
        mc.f_91068_.standin$keyPress(code, 0, 1, bits);
        mc.f_91068_.standin$keyPress(code, 0, 0, bits);
        for (int k : held) InputConstants.standin$setDown(k, false);
    }

    private static int keyCode(String name) {
        for (KeyMapping k : KeyMapping.standin$all()) {
            if (k.m_90860_().equals(name)) return k.getKey().m_84873_();
        }
        return InputConstants.m_84851_(name.startsWith("key.") ? name : "key.keyboard." + name).m_84873_();
    }

    /** Holds a key (or the use button) down for n ticks, then lets it go. */
    private static void hold(Minecraft mc, String name, int ticks) {
        if (name.equals("use")) {
            mc.f_91067_.standin$press(1, 1, 0);
            use(mc, Host.localServerPlayer);
            Host.pump();
            tick(ticks);
            mc.f_91067_.standin$press(1, 0, 0);
            return;
        }
        int code = keyCode(name);
        mc.f_91068_.standin$keyPress(code, 0, 1, 0);
        tick(ticks);
        mc.f_91068_.standin$keyPress(code, 0, 0, 0);
    }

    /**
     * Right-click with the main hand, as the client and server do it: Forge's RightClickItem on each side, then the item's use;
     * the server gets the use packet even when the client's event is cancelled.
     */
    private static void use(Minecraft mc, ServerPlayer sp) {
        LocalPlayer lp = mc.f_91074_;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(lp, InteractionHand.MAIN_HAND);
        if (!MinecraftForge.EVENT_BUS.post(event)) lp.m_21205_().m_41682_(lp.m_9236_(), lp, InteractionHand.MAIN_HAND);
        Host.runOnServer(() -> sp.f_8941_.m_6261_(sp, sp.m_9236_(), sp.m_21205_(), InteractionHand.MAIN_HAND));
    }

    /** Left-click on a block (the top face), as the client and server do it: Forge's LeftClickBlock on the client, then the server's START action. */
    private static void hit(Minecraft mc, ServerPlayer sp, BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(mc.f_91074_, pos, Direction.UP, PlayerInteractEvent.LeftClickBlock.Action.START));
        Host.runOnServer(() -> sp.f_8941_.standin$blockBreakAction(pos, Direction.UP, PlayerInteractEvent.LeftClickBlock.Action.START));
    }

    /** Right-click on a block (the top face), as the client and server do it: Forge's RightClickBlock on each side, then the use (the server's whatever the client's event). */
    private static void useOn(Minecraft mc, ServerPlayer sp, BlockPos pos) {
        LocalPlayer lp = mc.f_91074_;
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(lp, InteractionHand.MAIN_HAND, pos, hit);
        if (!MinecraftForge.EVENT_BUS.post(event)) lp.m_21205_().m_41661_(new UseOnContext(lp, InteractionHand.MAIN_HAND, hit));
        Host.runOnServer(() -> sp.f_8941_.m_7179_(sp, sp.m_9236_(), sp.m_21205_(), InteractionHand.MAIN_HAND, hit));
    }
}
