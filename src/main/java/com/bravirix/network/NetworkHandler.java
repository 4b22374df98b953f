/*
 * Sets up one Forge SimpleChannel for the mod's messages between client and server, and gives
 * three ways to send on it. register() binds each message class to an index counted up from 0,
 * along with its encode, decode and handle methods. Both sides must run register() in the same
 * order before any message is sent, because the receiver uses the index written with a message to
 * pick its decoder. Then sendTo reaches one ServerPlayer, broadcast repeats sendTo over
 * server.m_6846_().m_11314_(), and sendToServer goes from the client to the server.
 * JoinLeavePacket alone is built as a login packet and not as a plain message.
 */
package com.bravirix.network;

import com.bravirix.area.RegionActionPacket;
import com.bravirix.area.RegionEventPacket;
import com.bravirix.area.RegionSyncPacket;
import com.bravirix.audio.AudioUploadChunkPacket;
import com.bravirix.audio.AudioUploadStartPacket;
import com.bravirix.camera.CameraShakePacket;
import com.bravirix.chatimg.ChatImageChunkDataPacket;
import com.bravirix.chatimg.ChatImageChunkPacket;
import com.bravirix.chatimg.ChatImageDataPacket;
import com.bravirix.chatimg.ChatImageUploadPacket;
import com.bravirix.clue.ClueImageChunkPushPacket;
import com.bravirix.clue.ClueImagePushPacket;
import com.bravirix.clue.CraftCluePacket;
import com.bravirix.day.DayPacket;
import com.bravirix.html.HtmlClosePacket;
import com.bravirix.html.HtmlItemSyncPacket;
import com.bravirix.html.HtmlOpenPacket;
import com.bravirix.html.diy.HtmlDiyOpenPacket;
import com.bravirix.html.diy.HtmlDiySavePacket;
import com.bravirix.html.diy.HtmlEditOpenPacket;
import com.bravirix.music.MusicDataPacket;
import com.bravirix.music.MusicListPacket;
import com.bravirix.music.MusicPlayPacket;
import com.bravirix.music.MusicVolumePacket;
import com.bravirix.panel.DownedConfigPacket;
import com.bravirix.panel.DownedStatePacket;
import com.bravirix.panel.DownedStatusPacket;
import com.bravirix.panel.DownedSyncPacket;
import com.bravirix.panel.FunctionActionPacket;
import com.bravirix.panel.FunctionStatePacket;
import com.bravirix.panel.GameruleActionPacket;
import com.bravirix.panel.GameruleListPacket;
import com.bravirix.panel.InvSeeOpenPacket;
import com.bravirix.panel.InvSeeTakePacket;
import com.bravirix.panel.JoinLeavePacket;
import com.bravirix.panel.MedkitHoldPacket;
import com.bravirix.panel.MedkitResultPacket;
import com.bravirix.panel.OpLevelPacket;
import com.bravirix.panel.OpenPanelPacket;
import com.bravirix.panel.RescueHoldPacket;
import com.bravirix.panel.ToastPacket;
import com.bravirix.playercard.CustomIdPacket;
import com.bravirix.playercard.PingMeasurePacket;
import com.bravirix.playercard.PingPongPacket;
import com.bravirix.playercard.PlayerCardStatePacket;
import com.bravirix.playercard.PlayerStatusPacket;
import com.bravirix.prizepool.PrizeDrawPacket;
import com.bravirix.resource.ResourceLockPacket;
import com.bravirix.rummage.QteResultPacket;
import com.bravirix.rummage.QteTriggerPacket;
import com.bravirix.skin.OpenSkinPanelPacket;
import com.bravirix.skin.SkinApplyRequestPacket;
import com.bravirix.skin.SkinDataPacket;
import com.bravirix.skin.SkinPacket;
import com.bravirix.skin.SkinUploadPacket;
import com.bravirix.soundeffect.SoundEffectDataPacket;
import com.bravirix.soundeffect.SoundEffectListPacket;
import com.bravirix.soundeffect.SoundEffectPlayPacket;
import com.bravirix.soundeffect.SoundEffectVolumePacket;
import com.bravirix.terminal.TerminalRemovePacket;
import com.bravirix.terminal.TerminalRequestPacket;
import com.bravirix.terminal.TerminalSettingsPacket;
import com.bravirix.terminal.TerminalSyncPacket;
import com.bravirix.terminal.TerminalUploadPacket;
import com.bravirix.timer.TimerStatePacket;
import com.bravirix.view.OpenTargetInvPacket;
import com.bravirix.view.PlayerVitalsPacket;
import com.bravirix.view.ViewStartPacket;
import com.bravirix.view.ViewStatePacket;
import com.bravirix.view.ViewStopPacket;
import com.bravirix.view.ViewVitalsPacket;
import com.bravirix.vote.VoteCastPacket;
import com.bravirix.vote.VoteClosePacket;
import com.bravirix.vote.VoteOpenPacket;
import com.bravirix.vote.VoteUpdatePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Holds only static members. CHANNEL is created when this class is first loaded, so the channel
 * already exists when register() adds messages to it and when any send helper uses it.
 */
public class NetworkHandler {
    /**
     * Both sides compare this string with the equals predicates below, so a peer built with any
     * other value is refused. Changing it is how a change to message indexes or formats is kept
     * from reaching a peer that still uses the old layout.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Channel "bravirix:main". The two equals predicates check the remote version on the
     * client and on the server, so neither side accepts a peer without this channel or with
     * another version.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bravirix", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Call once, on both client and server, before anything is sent. Indexes follow call order:
     * SyncDemonStatePacket gets 0, PlayerCardStatePacket 1 and so on up to
     * ClueImageChunkPushPacket at 75, which makes 76 messages. Putting a new registration in the
     * middle moves every later index up by one. A client and server that register in different
     * orders would then read each other's messages as the wrong class. Adding new lines at the end
     * leaves the existing indexes as they are.
     */
    public static void register() {
        // Each id++ passes the current value and then adds one. That gives every message its own
        // index with no gaps, as long as every registration below uses id++ exactly once.
        int id = 0;
        // This four-argument form of registerMessage passes no NetworkDirection, so Forge itself
        // does not limit which side may receive the message. encode and decode must write and read
        // the same fields in the same order, or every later field is read from the wrong bytes.
        CHANNEL.registerMessage(id++, SyncDemonStatePacket.class,
                SyncDemonStatePacket::encode,
                SyncDemonStatePacket::decode,
                SyncDemonStatePacket::handle);
        // Index 1. The lines from here down to QteResultPacket all use the same four-argument
        // form, so each one's index is its position in this list counted from 0.
        CHANNEL.registerMessage(id++, PlayerCardStatePacket.class,
                PlayerCardStatePacket::encode, PlayerCardStatePacket::decode, PlayerCardStatePacket::handle);
        // Index 2. For example, the n-th registration from the top gets index n minus 1, so moving
        // this line changes what both sides expect under index 2.
        CHANNEL.registerMessage(id++, OpenPanelPacket.class,
                OpenPanelPacket::encode, OpenPanelPacket::decode, OpenPanelPacket::handle);
        CHANNEL.registerMessage(id++, OpLevelPacket.class,
                OpLevelPacket::encode, OpLevelPacket::decode, OpLevelPacket::handle);
        CHANNEL.registerMessage(id++, FunctionStatePacket.class,
                FunctionStatePacket::encode, FunctionStatePacket::decode, FunctionStatePacket::handle);
        CHANNEL.registerMessage(id++, FunctionActionPacket.class,
                FunctionActionPacket::encode, FunctionActionPacket::decode, FunctionActionPacket::handle);
        CHANNEL.registerMessage(id++, GameruleListPacket.class,
                GameruleListPacket::encode, GameruleListPacket::decode, GameruleListPacket::handle);
        CHANNEL.registerMessage(id++, GameruleActionPacket.class,
                GameruleActionPacket::encode, GameruleActionPacket::decode, GameruleActionPacket::handle);
        CHANNEL.registerMessage(id++, DownedStatePacket.class,
                DownedStatePacket::encode, DownedStatePacket::decode, DownedStatePacket::handle);
        CHANNEL.registerMessage(id++, DownedConfigPacket.class,
                DownedConfigPacket::encode, DownedConfigPacket::decode, DownedConfigPacket::handle);
        CHANNEL.registerMessage(id++, DownedStatusPacket.class,
                DownedStatusPacket::encode, DownedStatusPacket::decode, DownedStatusPacket::handle);
        CHANNEL.registerMessage(id++, DownedSyncPacket.class,
                DownedSyncPacket::encode, DownedSyncPacket::decode, DownedSyncPacket::handle);
        CHANNEL.registerMessage(id++, RescueHoldPacket.class,
                RescueHoldPacket::encode, RescueHoldPacket::decode, RescueHoldPacket::handle);
        CHANNEL.registerMessage(id++, MedkitHoldPacket.class,
                MedkitHoldPacket::encode, MedkitHoldPacket::decode, MedkitHoldPacket::handle);
        CHANNEL.registerMessage(id++, MedkitResultPacket.class,
                MedkitResultPacket::encode, MedkitResultPacket::decode, MedkitResultPacket::handle);
        CHANNEL.registerMessage(id++, InvSeeOpenPacket.class,
                InvSeeOpenPacket::encode, InvSeeOpenPacket::decode, InvSeeOpenPacket::handle);
        CHANNEL.registerMessage(id++, InvSeeTakePacket.class,
                InvSeeTakePacket::encode, InvSeeTakePacket::decode, InvSeeTakePacket::handle);
        CHANNEL.registerMessage(id++, ToastPacket.class,
                ToastPacket::encode, ToastPacket::decode, ToastPacket::handle);
        CHANNEL.registerMessage(id++, MusicDataPacket.class,
                MusicDataPacket::encode, MusicDataPacket::decode, MusicDataPacket::handle);
        CHANNEL.registerMessage(id++, MusicPlayPacket.class,
                MusicPlayPacket::encode, MusicPlayPacket::decode, MusicPlayPacket::handle);
        CHANNEL.registerMessage(id++, MusicVolumePacket.class,
                MusicVolumePacket::encode, MusicVolumePacket::decode, MusicVolumePacket::handle);
        CHANNEL.registerMessage(id++, MusicListPacket.class,
                MusicListPacket::encode, MusicListPacket::decode, MusicListPacket::handle);
        // Index 23. The messages in this section keep their numbers only while every line above
        // them stays where it is.
        CHANNEL.registerMessage(id++, CameraShakePacket.class,
                CameraShakePacket::encode, CameraShakePacket::decode, CameraShakePacket::handle);
        CHANNEL.registerMessage(id++, SkinPacket.class,
                SkinPacket::encode, SkinPacket::decode, SkinPacket::handle);
        CHANNEL.registerMessage(id++, OpenSkinPanelPacket.class,
                OpenSkinPanelPacket::encode, OpenSkinPanelPacket::decode, OpenSkinPanelPacket::handle);
        CHANNEL.registerMessage(id++, SkinApplyRequestPacket.class,
                SkinApplyRequestPacket::encode, SkinApplyRequestPacket::decode, SkinApplyRequestPacket::handle);
        CHANNEL.registerMessage(id++, SkinUploadPacket.class,
                SkinUploadPacket::encode, SkinUploadPacket::decode, SkinUploadPacket::handle);
        CHANNEL.registerMessage(id++, SkinDataPacket.class,
                SkinDataPacket::encode, SkinDataPacket::decode, SkinDataPacket::handle);
        CHANNEL.registerMessage(id++, SoundEffectDataPacket.class,
                SoundEffectDataPacket::encode, SoundEffectDataPacket::decode, SoundEffectDataPacket::handle);
        CHANNEL.registerMessage(id++, SoundEffectPlayPacket.class,
                SoundEffectPlayPacket::encode, SoundEffectPlayPacket::decode, SoundEffectPlayPacket::handle);
        CHANNEL.registerMessage(id++, SoundEffectVolumePacket.class,
                SoundEffectVolumePacket::encode, SoundEffectVolumePacket::decode, SoundEffectVolumePacket::handle);
        CHANNEL.registerMessage(id++, SoundEffectListPacket.class,
                SoundEffectListPacket::encode, SoundEffectListPacket::decode, SoundEffectListPacket::handle);
        // Index 33. Each class here must supply static encode and decode methods and a handle
        // method that fit the shapes registerMessage asks for, or this call does not compile.
        CHANNEL.registerMessage(id++, ResourceLockPacket.class,
                ResourceLockPacket::encode, ResourceLockPacket::decode, ResourceLockPacket::handle);
        CHANNEL.registerMessage(id++, TimerStatePacket.class,
                TimerStatePacket::encode, TimerStatePacket::decode, TimerStatePacket::handle);
        CHANNEL.registerMessage(id++, PingMeasurePacket.class,
                PingMeasurePacket::encode, PingMeasurePacket::decode, PingMeasurePacket::handle);
        CHANNEL.registerMessage(id++, PingPongPacket.class,
                PingPongPacket::encode, PingPongPacket::decode, PingPongPacket::handle);
        CHANNEL.registerMessage(id++, PlayerStatusPacket.class,
                PlayerStatusPacket::encode, PlayerStatusPacket::decode, PlayerStatusPacket::handle);
        CHANNEL.registerMessage(id++, CustomIdPacket.class,
                CustomIdPacket::encode, CustomIdPacket::decode, CustomIdPacket::handle);
        CHANNEL.registerMessage(id++, AudioUploadStartPacket.class,
                AudioUploadStartPacket::encode, AudioUploadStartPacket::decode, AudioUploadStartPacket::handle);
        CHANNEL.registerMessage(id++, AudioUploadChunkPacket.class,
                AudioUploadChunkPacket::encode, AudioUploadChunkPacket::decode, AudioUploadChunkPacket::handle);
        CHANNEL.registerMessage(id++, QteTriggerPacket.class,
                QteTriggerPacket::encode, QteTriggerPacket::decode, QteTriggerPacket::handle);
        // Index 41, the last one registered with the plain form before the login packet.
        CHANNEL.registerMessage(id++, QteResultPacket.class,
                QteResultPacket::encode, QteResultPacket::decode, QteResultPacket::handle);
        // Index 42. messageBuilder takes the class first and the index second, the reverse of
        // registerMessage. The chain only takes effect when add() runs at its end; without add(),
        // JoinLeavePacket would have no index and the ones after it would still shift down.
        CHANNEL.messageBuilder(JoinLeavePacket.class, id++)
                .encoder(JoinLeavePacket::encode)
                .decoder(JoinLeavePacket::decode)
                .loginIndex(JoinLeavePacket::getLoginIndex, JoinLeavePacket::setLoginIndex)
                .buildLoginPacketList(JoinLeavePacket::gatherLoginPackets)
                .noResponse()
                .consumerNetworkThread(JoinLeavePacket::handle)
                .add();
        // Index 43. From here on the plain four-argument form is used again, and indexes continue
        // from where the login packet left off.
        CHANNEL.registerMessage(id++, VoteOpenPacket.class,
                VoteOpenPacket::encode, VoteOpenPacket::decode, VoteOpenPacket::handle);
        CHANNEL.registerMessage(id++, VoteUpdatePacket.class,
                VoteUpdatePacket::encode, VoteUpdatePacket::decode, VoteUpdatePacket::handle);
        CHANNEL.registerMessage(id++, VoteCastPacket.class,
                VoteCastPacket::encode, VoteCastPacket::decode, VoteCastPacket::handle);
        CHANNEL.registerMessage(id++, VoteClosePacket.class,
                VoteClosePacket::encode, VoteClosePacket::decode, VoteClosePacket::handle);
        CHANNEL.registerMessage(id++, HtmlOpenPacket.class,
                HtmlOpenPacket::encode, HtmlOpenPacket::decode, HtmlOpenPacket::handle);
        CHANNEL.registerMessage(id++, HtmlEditOpenPacket.class,
                HtmlEditOpenPacket::encode, HtmlEditOpenPacket::decode, HtmlEditOpenPacket::handle);
        CHANNEL.registerMessage(id++, HtmlDiySavePacket.class,
                HtmlDiySavePacket::encode, HtmlDiySavePacket::decode, HtmlDiySavePacket::handle);
        CHANNEL.registerMessage(id++, HtmlDiyOpenPacket.class,
                HtmlDiyOpenPacket::encode, HtmlDiyOpenPacket::decode, HtmlDiyOpenPacket::handle);
        CHANNEL.registerMessage(id++, HtmlClosePacket.class,
                HtmlClosePacket::encode, HtmlClosePacket::decode, HtmlClosePacket::handle);
        CHANNEL.registerMessage(id++, HtmlItemSyncPacket.class,
                HtmlItemSyncPacket::encode, HtmlItemSyncPacket::decode, HtmlItemSyncPacket::handle);
        CHANNEL.registerMessage(id++, PrizeDrawPacket.class,
                PrizeDrawPacket::encode, PrizeDrawPacket::decode, PrizeDrawPacket::handle);
        CHANNEL.registerMessage(id++, DayPacket.class,
                DayPacket::encode, DayPacket::decode, DayPacket::handle);
        // Index 55. The chat image messages take the next four indexes in order: 55, 56, 57 and
        // 58.
        CHANNEL.registerMessage(id++, ChatImageUploadPacket.class,
                ChatImageUploadPacket::encode, ChatImageUploadPacket::decode, ChatImageUploadPacket::handle);
        CHANNEL.registerMessage(id++, ChatImageChunkPacket.class,
                ChatImageChunkPacket::encode, ChatImageChunkPacket::decode, ChatImageChunkPacket::handle);
        CHANNEL.registerMessage(id++, ChatImageDataPacket.class,
                ChatImageDataPacket::encode, ChatImageDataPacket::decode, ChatImageDataPacket::handle);
        CHANNEL.registerMessage(id++, ChatImageChunkDataPacket.class,
                ChatImageChunkDataPacket::encode, ChatImageChunkDataPacket::decode, ChatImageChunkDataPacket::handle);
        CHANNEL.registerMessage(id++, TerminalSyncPacket.class,
                TerminalSyncPacket::encode, TerminalSyncPacket::decode, TerminalSyncPacket::handle);
        CHANNEL.registerMessage(id++, TerminalRequestPacket.class,
                TerminalRequestPacket::encode, TerminalRequestPacket::decode, TerminalRequestPacket::handle);
        CHANNEL.registerMessage(id++, TerminalUploadPacket.class,
                TerminalUploadPacket::encode, TerminalUploadPacket::decode, TerminalUploadPacket::handle);
        CHANNEL.registerMessage(id++, TerminalRemovePacket.class,
                TerminalRemovePacket::encode, TerminalRemovePacket::decode, TerminalRemovePacket::handle);
        CHANNEL.registerMessage(id++, TerminalSettingsPacket.class,
                TerminalSettingsPacket::encode, TerminalSettingsPacket::decode, TerminalSettingsPacket::handle);
        // Index 64. The view messages that follow take 64 through 69 in the order listed.
        CHANNEL.registerMessage(id++, ViewStartPacket.class,
                ViewStartPacket::encode, ViewStartPacket::decode, ViewStartPacket::handle);
        CHANNEL.registerMessage(id++, ViewStopPacket.class,
                ViewStopPacket::encode, ViewStopPacket::decode, ViewStopPacket::handle);
        CHANNEL.registerMessage(id++, ViewStatePacket.class,
                ViewStatePacket::encode, ViewStatePacket::decode, ViewStatePacket::handle);
        CHANNEL.registerMessage(id++, ViewVitalsPacket.class,
                ViewVitalsPacket::encode, ViewVitalsPacket::decode, ViewVitalsPacket::handle);
        CHANNEL.registerMessage(id++, PlayerVitalsPacket.class,
                PlayerVitalsPacket::encode, PlayerVitalsPacket::decode, PlayerVitalsPacket::handle);
        CHANNEL.registerMessage(id++, OpenTargetInvPacket.class,
                OpenTargetInvPacket::encode, OpenTargetInvPacket::decode, OpenTargetInvPacket::handle);
        // Index 70. The region messages take 70 through 72.
        CHANNEL.registerMessage(id++, RegionSyncPacket.class,
                RegionSyncPacket::encode, RegionSyncPacket::decode, RegionSyncPacket::handle);
        CHANNEL.registerMessage(id++, RegionEventPacket.class,
                RegionEventPacket::encode, RegionEventPacket::decode, RegionEventPacket::handle);
        CHANNEL.registerMessage(id++, RegionActionPacket.class,
                RegionActionPacket::encode, RegionActionPacket::decode, RegionActionPacket::handle);
        CHANNEL.registerMessage(id++, CraftCluePacket.class,
                CraftCluePacket::encode, CraftCluePacket::decode, CraftCluePacket::handle);
        CHANNEL.registerMessage(id++, ClueImagePushPacket.class,
                ClueImagePushPacket::encode, ClueImagePushPacket::decode, ClueImagePushPacket::handle);
        // Index 75, the highest in use. A new message appended after this line would get 76
        // without changing any existing index.
        CHANNEL.registerMessage(id++, ClueImageChunkPushPacket.class,
                ClueImageChunkPushPacket::encode, ClueImageChunkPushPacket::decode, ClueImageChunkPushPacket::handle);
    }

    /**
     * Sends one message over the connection of the given player. This only works on the server
     * side, since it needs a ServerPlayer. The type parameter MSG accepts any object at compile
     * time, but only a class bound in register() has an encoder on this channel.
     */
    public static <MSG> void sendTo(ServerPlayer player, MSG msg) {
        // PacketDistributor.PLAYER takes a supplier of the target. The lambda captures player, so
        // the message goes to that single player and no one else.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * For use on the client, where the channel sends over the client's current connection to the
     * server. Like sendTo, it accepts any object at compile time, but the message must be of a
     * class bound in register().
     */
    public static <MSG> void sendToServer(MSG msg) {
        CHANNEL.sendToServer(msg);
    }

    /**
     * Sends msg to each ServerPlayer that server.m_6846_().m_11314_() returns, one sendTo call
     * each. If that collection is empty, nothing is sent.
     */
    public static <MSG> void broadcast(MinecraftServer server, MSG msg) {
        // The same msg instance is passed to every sendTo call. With three players in the
        // collection, for example, there are three separate sends of one object, in the order the
        // collection gives them.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            sendTo(p, msg);
        }
    }
}
