// Stand-in for Minecraft's net.minecraft.client.Options.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.io.File;
import net.minecraft.world.entity.player.ChatVisiblity;

public class Options {
    private static final String MOVEMENT = "key.categories.movement", GAMEPLAY = "key.categories.gameplay",
            INVENTORY = "key.categories.inventory", MULTIPLAYER = "key.categories.multiplayer",
            MISC = "key.categories.misc", CREATIVE = "key.categories.creative";

    /** hideGui */
    public boolean f_92062_;
    /** keyUse */
    public final KeyMapping f_92095_ = mouse("key.use", 1);
    /** keyAttack */
    public final KeyMapping f_92096_ = mouse("key.attack", 0);
    /** keyInventory */
    public final KeyMapping f_92092_ = key("key.inventory", 69, INVENTORY);
    /** keyChat */
    public final KeyMapping f_92098_ = key("key.chat", 84, MULTIPLAYER);
    /** keyPlayerList */
    public final KeyMapping f_92099_ = key("key.playerlist", 258, MULTIPLAYER);
    /** keyCommand */
    public final KeyMapping f_92100_ = key("key.command", 47, MULTIPLAYER);
    /** keyTogglePerspective */
    public final KeyMapping f_92103_ = key("key.togglePerspective", 294, MISC);
    /** keyHotbarSlots */
    public final KeyMapping[] f_92056_ = new KeyMapping[9];
    /** keyMappings: every vanilla mapping; Forge's RegisterKeyMappingsEvent appends the mods' ones. */
    public KeyMapping[] f_92059_;

    private final OptionInstance<ChatVisiblity> chatVisibility = new OptionInstance<>("options.chat.visibility", ChatVisiblity.FULL);
    private final OptionInstance<Double> chatLineSpacing = new OptionInstance<>("options.chat.line_spacing", 0.0);
    private CameraType cameraType = CameraType.FIRST_PERSON;
    /** optionsFile */
    private final File f_92110_;

    public Options(Minecraft minecraft, File gameDirectory) {
        f_92110_ = new File(gameDirectory, "options.txt");
        for (int i = 0; i < 9; i++) f_92056_[i] = key("key.hotbar." + (i + 1), 49 + i, INVENTORY);
        KeyMapping[] rest = {
            key("key.forward", 87, MOVEMENT), key("key.left", 65, MOVEMENT), key("key.back", 83, MOVEMENT),
            key("key.right", 68, MOVEMENT), key("key.jump", 32, MOVEMENT), key("key.sneak", 340, MOVEMENT),
            key("key.sprint", 341, MOVEMENT), key("key.swapOffhand", 70, INVENTORY), key("key.drop", 81, INVENTORY),
            mouse("key.pickItem", 2), key("key.socialInteractions", 80, MULTIPLAYER),
            key("key.screenshot", 291, MISC), key("key.smoothCamera", -1, MISC), key("key.fullscreen", 300, MISC),
            key("key.spectatorOutlines", -1, MISC), key("key.advancements", 76, MISC),
            key("key.saveToolbarActivator", 67, CREATIVE), key("key.loadToolbarActivator", 88, CREATIVE)};
        java.util.List<KeyMapping> all = new java.util.ArrayList<>(java.util.List.of(f_92096_, f_92095_));
        all.addAll(java.util.Arrays.asList(rest));
        all.addAll(java.util.List.of(f_92092_, f_92098_, f_92099_, f_92100_, f_92103_));
        all.addAll(java.util.Arrays.asList(f_92056_));
        f_92059_ = all.toArray(new KeyMapping[0]);
    }

    /** load: the key lines of options.txt ("key_<mapping>:<key>[:<modifier>]"); the stand-in keeps no other option */
    public void m_92140_() {
        if (!f_92110_.exists()) return;
        try {
            for (String line : java.nio.file.Files.readAllLines(f_92110_.toPath())) {
                String[] kv = line.split(":");
                // Only the key field is applied; Forge also reads a key modifier after a further
                // colon, which this stub ignores.
                for (KeyMapping m : f_92059_) if (kv.length > 1 && kv[0].equals("key_" + m.m_90860_())) m.m_90848_(InputConstants.m_84851_(kv[1]));
            }
        } catch (Exception e) {
            standin.Out.print("log", "Failed to load options: " + e);
        }
    }

    private static KeyMapping key(String name, int code, String category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, code, category);
    }

    private static KeyMapping mouse(String name, int button) {
        return new KeyMapping(name, InputConstants.Type.MOUSE, button, GAMEPLAY);
    }

    /** chatVisibility */
    public OptionInstance<ChatVisiblity> m_232090_() {
        return chatVisibility;
    }

    /** chatLineSpacing */
    public OptionInstance<Double> m_232101_() {
        return chatLineSpacing;
    }

    /** getCameraType */
    public CameraType m_92176_() {
        return cameraType;
    }

    /** setCameraType */
    public void m_92157_(CameraType type) {
        cameraType = type;
    }
}
