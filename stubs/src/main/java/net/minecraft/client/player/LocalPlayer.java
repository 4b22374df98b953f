// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the player this client controls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class LocalPlayer extends AbstractClientPlayer {
    /** connection */
    public final ClientPacketListener f_108617_;
    private final Minecraft minecraft;
    private int permissionLevel;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection) {
        super(level, connection.m_105144_());
        this.minecraft = minecraft;
        this.f_108617_ = connection;
    }

    /** sendSystemMessage: shown in the local chat. */
    @Override
    public void m_213846_(Component message) {
        minecraft.f_91065_.m_93076_().m_93785_(message);
    }

    /** displayClientMessage: the action bar when overlay, else the chat. */
    @Override
    public void m_5661_(Component message, boolean overlay) {
        if (overlay) minecraft.f_91065_.m_93063_(message, false);
        else minecraft.f_91065_.m_93076_().m_93785_(message);
    }

    /** setPermissionLevel: the op level the server grants this player. */
    public void m_108648_(int level) {
        permissionLevel = level;
    }

    /** hasPermissions */
    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    /** closeContainer: the server closes its menu; the client drops back to the inventory menu and closes the screen. */
    @Override
    public void m_6915_() {
        Host.runOnServer(() -> {
            ServerPlayer sp = Host.localServerPlayer;
            if (sp != null) sp.m_9230_();
        });
        f_36096_ = f_36095_;
        minecraft.m_91152_(null);
    }
}
