/*
 * Carries the join title (the text drawn over the "loading terrain" screen) from the server to a
 * client. It goes out twice: as a login packet, gathered from a server-side cache while the player
 * connects, so the title is there before the loading screen shows; and as a play packet at login
 * and whenever /join title changes it. Either way the client stores it through
 * PanelClientHandler.applyJoinLeave, which only sets a volatile, so handle runs on the network
 * thread.
 */
package com.bravirix.panel;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.client.PanelClientHandler;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import org.apache.commons.lang3.tuple.Pair;

/** S2C（登录阶段与游戏阶段）：下发入服标题。 */
public class JoinLeavePacket {

    /** 服务端缓存的入服标题，供登录阶段取用；由 onServerStarted 与 /join title 更新。 */
    private static volatile String serverCache = "";

    private final String joinTitle;
    /** Set by the channel on a login packet; unused in the play phase. */
    private int loginIndex;

    public JoinLeavePacket(String joinTitle) { this.joinTitle = joinTitle; }

    public int getLoginIndex() { return loginIndex; }

    public void setLoginIndex(int loginIndex) { this.loginIndex = loginIndex; }

    /** 登录阶段：每个连接的玩家收到一份当前缓存的标题。 */
    public static List<Pair<String, JoinLeavePacket>> gatherLoginPackets(boolean isLocal) {
        return List.of(Pair.of("Join Title", new JoinLeavePacket(serverCache)));
    }

    public static void updateServerCache(String joinTitle) {
        serverCache = joinTitle == null ? "" : joinTitle;
    }

    public static void send(ServerPlayer player, String joinTitle) {
        NetworkHandler.sendTo(player, new JoinLeavePacket(joinTitle == null ? "" : joinTitle));
    }

    public static void encode(JoinLeavePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.joinTitle);
    }

    public static JoinLeavePacket decode(FriendlyByteBuf buf) {
        return new JoinLeavePacket(buf.m_130277_());
    }

    public static void handle(JoinLeavePacket msg, Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PanelClientHandler.applyJoinLeave(msg.joinTitle));
        ctx.get().setPacketHandled(true);
    }
}
