/*
 * Registers the client-side /chatimg command; bare /chatimg and /chatimg paste run the same
 * method, and /chatimg list only reports how many images ChatImageClientState holds. paste reads
 * an image from the system clipboard, checks its dimensions, encodes it as PNG and then base64,
 * checks the text length, and uploads it. The upload is one ChatImageUploadPacket header carrying
 * a fresh random token, the slice and character counts and the image size, followed by one
 * ChatImageChunkPacket per slice with indices counting from zero. The server matches the slices to
 * the header by that token.
 */
package com.bravirix.chatimg;

import com.bravirix.chatimg.client.ChatImageClientState;
import com.bravirix.network.NetworkHandler;
import com.mojang.brigadier.context.CommandContext;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.UUID;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /chatimg 客户端命令。
 * <p>读取系统剪贴板中的全彩 BufferedImage，编码为 PNG Base64，分片上传到服务器。
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChatImageCommand {

    /** 图片尺寸 */
    private static final int MAX_UPLOAD_DIM = 4096;
    /** base64最大长度 */
    private static final int MAX_BASE64_LEN  = 8388592;

    /**
     * Only static members are used, so the class is not meant to be instantiated.
     */
    private ChatImageCommand() {}

    @SubscribeEvent
    public static void register(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("chatimg")
                .executes(ChatImageCommand::paste)
                .then(Commands.m_82127_("paste").executes(ChatImageCommand::paste))
                .then(Commands.m_82127_("list").executes(ChatImageCommand::list)));
    }

    // ======================================================================
    // /chatimg —— 从操作系统剪贴板读取全彩图片上传
    // ======================================================================
    /**
     * 流水：复制或截图一张图片到剪贴板 →
     * 在游戏里打 '/chatimg' 或 '/chatimg paste' → 读取 BufferedImage →
     * 编码 PNG → Base64 → 分片上传
     */
    private static int paste(CommandContext<CommandSourceStack> ctx) {
        // With no local player, outside a world, the command stops with an error and returns 0.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c请先进入世界"));
            return 0;
        }
        try {
            Toolkit tk = Toolkit.getDefaultToolkit();
            Transferable t = tk.getSystemClipboard().getContents(null);
            // Checking the flavor first turns a clipboard holding text or nothing into a plain
            // error message rather than an exception from getTransferData.
            if (t == null || !t.isDataFlavorSupported(DataFlavor.imageFlavor)) {
                ctx.getSource().m_81352_(Component.m_237113_("§c剪贴板里没有图片"));
                return 0;
            }
            // The cast assumes the clipboard image is a BufferedImage; any other Image type raises
            // ClassCastException, which the catch below reports to the player.
            BufferedImage img = (BufferedImage) t.getTransferData(DataFlavor.imageFlavor);
            if (img == null) {
                ctx.getSource().m_81352_(Component.m_237113_("§c读取剪贴板图片失败"));
                return 0;
            }
            // Same 4096 limit the server checks as MAX_DIM, so an oversized image is refused here
            // before any packet is sent.
            if (img.getWidth() > MAX_UPLOAD_DIM || img.getHeight() > MAX_UPLOAD_DIM) {
                ctx.getSource().m_81352_(Component.m_237113_("§c图片过大（" + img.getWidth() + "x"
                        + img.getHeight() + "），上限 " + MAX_UPLOAD_DIM + "x" + MAX_UPLOAD_DIM));
                return 0;
            }

            // 编码全彩 PNG
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // ImageIO.write returns false when no writer for the png format is found, rather than
            // throwing.
            boolean ok = ImageIO.write(img, "png", png);
            if (!ok) {
                ctx.getSource().m_81352_(Component.m_237113_("§c找不到 PNG 编码器"));
                return 0;
            }
            byte[] bytes = png.toByteArray();
            String base64 = Base64.getEncoder().encodeToString(bytes);
            // Stays below the server's MAX_BYTES of 8 * 1024 * 1024 = 8388608 characters; the size
            // shown in the message is integer KB, so 9000000 characters read as 8789KB.
            if (base64.length() > MAX_BASE64_LEN) {
                ctx.getSource().m_81352_(Component.m_237113_("§c图片数据过大（" + base64.length() / 1024
                        + "KB），上限 " + (MAX_BASE64_LEN / 1024) + "KB"));
                return 0;
            }

            // 分片
            int chunkChars = ChatImageChunkPacket.CHUNK_CHARS;
            int totalChars = base64.length();
            int totalChunks = 0;
            // Counts ceil(totalChars / chunkChars) slices; 13000 characters give starts 0, 6000
            // and 12000, so 3 slices.
            for (int start = 0; start < totalChars; start += chunkChars) totalChunks++;

            // A fresh random token ties the header and all its slices together on the server.
            UUID token = UUID.randomUUID();
            String name = player.m_36316_().getName();

            // The header goes first because the server drops any slice whose token has no session
            // yet.
            NetworkHandler.sendToServer(new ChatImageUploadPacket(
                    token, name, totalChunks, totalChars, img.getWidth(), img.getHeight()));
            int index = 0;
            for (int start = 0; start < totalChars; start += chunkChars) {
                // Only the last slice can be shorter: 13000 characters split into 0–6000,
                // 6000–12000 and 12000–13000.
                int end = Math.min(totalChars, start + chunkChars);
                NetworkHandler.sendToServer(new ChatImageChunkPacket(token, index++,
                        base64.substring(start, end)));
            }
            ctx.getSource().m_288197_(() -> Component.m_237113_("§a已发送图片 "
                    + img.getWidth() + "x" + img.getHeight() + " (" + base64.length() / 1024 + "KB)"), false);
        } catch (Exception e) {
            // Any failure in reading, encoding or sending is logged and shown to the player
            // instead of reaching the command dispatcher.
            Logger.getLogger("Bravirix").warning(
                    "ChatImageCommand.paste 失败: " + e.getClass().getName() + " - " + e.getMessage());
            e.printStackTrace();
            String msg = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            ctx.getSource().m_81352_(Component.m_237113_("§c上传失败 [" + e.getClass().getSimpleName() + "]: " + msg));
        }
        // Returns 1 both after a successful upload and after a caught exception; only the early
        // refusals above return 0.
        return 1;
    }

    /**
     * Reports the count of images cached for this session on the client; nothing is sent to the
     * server.
     */
    private static int list(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e本会话已缓存图片: "
                + ChatImageClientState.imagesSize() + " 张"), false);
        return 1;
    }
}
