/*
 * Client request to create one clue item from an image hash and display text. Fields are written
 * and read in a fixed order with per-string length caps. On the server the handler checks that the
 * hash is already in ClueImageStore, builds the stack's NBT, adds the stack to the player's
 * inventory or drops it, and reports back in chat.
 */
package com.bravirix.clue;

import com.bravirix.item.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** 客户端 → 服务端：请求按指定图片 hash + 文本生成一件线索。 */
public class CraftCluePacket {
    private final String hash;
    private final String name;       // 空串 = 不写名字
    private final List<String> lore; // 可能全空
    private final boolean glint;
    private final List<String> enchants;

    public CraftCluePacket(String hash, String name, List<String> lore, boolean glint, List<String> enchants) {
        this.hash = hash;
        // Null name and null lists are replaced here, so encode never meets a null name or list.
        this.name = name == null ? "" : name;
        this.lore = lore == null ? Collections.emptyList() : lore;
        this.glint = glint;
        this.enchants = enchants == null ? Collections.emptyList() : enchants;
    }

    public static void encode(CraftCluePacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.hash, 64);
        buf.m_130072_(msg.name, 256);
        // Each list is sent as a var-int count followed by its strings, and decode must read them
        // in exactly this order.
        buf.m_130130_(msg.lore.size());
        for (String s : msg.lore) buf.m_130072_(s, 512);
        buf.writeBoolean(msg.glint);
        buf.m_130130_(msg.enchants.size());
        for (String s : msg.enchants) buf.m_130072_(s, 64);
    }

    public static CraftCluePacket decode(FriendlyByteBuf buf) {
        String hash = buf.m_130136_(64);
        String name = buf.m_130136_(256);
        int loreCount = buf.m_130242_();
        List<String> lore = new ArrayList<>();
        for (int i = 0; i < loreCount; i++) lore.add(buf.m_130136_(512));
        boolean glint = buf.readBoolean();
        int enchantCount = buf.m_130242_();
        List<String> enchants = new ArrayList<>();
        for (int i = 0; i < enchantCount; i++) enchants.add(buf.m_130136_(64));
        return new CraftCluePacket(hash, name, lore, glint, enchants);
    }

    public static void handle(CraftCluePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Runs on the server thread, and a message with no sending player is ignored.
            if (player == null) return;

            // hash 必须已经入库
            if (!ClueImageStore.get().contains(msg.hash)) {
                // The check reads the store's in-memory map, so it sees only images already loaded
                // or added on this server.
                player.m_213846_(Component.m_237113_("§c线索图片尚未入库，合成中止"));
                return;
            }

            ItemStack stack = new ItemStack(ModItems.CLUE_ITEM.get());
            CompoundTag tag = stack.m_41784_();
            tag.m_128359_(ClueItem.TAG_HASH, msg.hash);
            // The glint flag is written even when false. The enchant strings are stored unchanged
            // for the tooltip.
            tag.m_128379_(ClueItem.TAG_GLINT, msg.glint);
            ListTag enchTags = new ListTag();
            for (String s : msg.enchants) enchTags.add(StringTag.m_129297_(s));
            tag.m_128365_(ClueItem.TAG_ENCHS, enchTags);

            // 名字与 Lore 解析 § 颜色码后写入原版 display 标签
            CompoundTag display = new CompoundTag();
            // Name and lore are converted to component JSON, the form the display tag holds; for
            // example "§cKey" becomes a red text component.
            if (!msg.name.isEmpty()) {
                display.m_128365_("Name", StringTag.m_129297_(Component.Serializer.m_130703_(ClueImageUtil.parseSection(msg.name))));
            }
            if (!msg.lore.isEmpty()) {
                ListTag loreTags = new ListTag();
                for (String line : msg.lore) {
                    // Blank lore lines are dropped, so lines below a gap move up.
                    if (line.isEmpty()) continue;
                    loreTags.add(StringTag.m_129297_(Component.Serializer.m_130703_(ClueImageUtil.parseSection(line))));
                }
                if (!loreTags.isEmpty()) display.m_128365_("Lore", loreTags);
            }
            // The display tag is attached only when it received a name or at least one lore line.
            if (!display.m_128456_()) tag.m_128365_("display", display);

            // If the inventory cannot take the stack, it is dropped in the world instead; the chat
            // message is sent either way.
            if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
            player.m_213846_(Component.m_237113_("§e线索已生成，请查看背包"));
        });
        ctx.get().setPacketHandled(true);
    }
}
