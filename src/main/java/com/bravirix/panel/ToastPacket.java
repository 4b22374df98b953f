/*
 * Carries a toast request from the server to one player: an original flag, a background colour, a
 * display time in milliseconds and the lines to show. encode and decode handle the fields in the
 * same fixed order, and handle queues the display so that it runs only on the client side.
 */
package com.bravirix.panel;

import com.bravirix.network.NetworkHandler;
import com.bravirix.panel.client.PanelClientHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ToastPacket {
  private final boolean original;
  private final int backgroundColor;
  private final long displayTimeMs;
  private final List<ToastPacket.Line> lines;

  public ToastPacket(boolean original, int backgroundColor, long displayTimeMs, List<ToastPacket.Line> lines) {
    this.original = original;
    this.backgroundColor = backgroundColor;
    this.displayTimeMs = displayTimeMs;
    this.lines = lines;
  }

  public static void send(
      ServerPlayer player, boolean original, int backgroundColor, long displayTimeMs, List<ToastPacket.Line> lines) {
    NetworkHandler.sendTo(player, new ToastPacket(original, backgroundColor, displayTimeMs, lines));
  }

  /**
   * The write order here must match the read order in decode exactly; otherwise every field after
   * a mismatch is read wrong.
   */
  public static void encode(ToastPacket msg, FriendlyByteBuf buf) {
    buf.writeBoolean(msg.original);
    buf.writeInt(msg.backgroundColor);
    buf.m_130103_(msg.displayTimeMs);
    buf.m_130130_(msg.lines.size());
    for (ToastPacket.Line line : msg.lines) {
      buf.writeBoolean(line.title);
      // Line text is capped at 256 characters, the same cap that decode reads with.
      buf.m_130072_(line.text, 256);
      buf.writeInt(line.color);
    }
  }

  public static ToastPacket decode(FriendlyByteBuf buf) {
    boolean original = buf.readBoolean();
    int backgroundColor = buf.readInt();
    long displayTimeMs = buf.m_130258_();
    int size = buf.m_130242_();
    List<ToastPacket.Line> lines = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      lines.add(new ToastPacket.Line(buf.readBoolean(), buf.m_130136_(256), buf.readInt()));
    }
    return new ToastPacket(original, backgroundColor, displayTimeMs, lines);
  }

  /**
   * enqueueWork moves the display onto the main thread. The nested supplier lets DistExecutor keep
   * PanelClientHandler from being loaded on a dedicated server.
   */
  public static void handle(ToastPacket msg, Supplier<NetworkEvent.Context> ctx) {
    ctx.get()
        .enqueueWork(
            () ->
                DistExecutor.unsafeRunWhenOn(
                    Dist.CLIENT,
                    () ->
                        () ->
                            PanelClientHandler.showToast(msg.original, msg.backgroundColor, msg.displayTimeMs, msg.lines)));
    ctx.get().setPacketHandled(true);
  }

  /**
   * A single toast row; the title flag and ARGB colour come from parseLines.
   */
  public static final class Line {
    public final boolean title;
    public final String text;
    public final int color;

    public Line(boolean title, String text, int color) {
      this.title = title;
      this.text = text;
      this.color = color;
    }
  }
}
