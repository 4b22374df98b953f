// Stand-in for Minecraft's net.minecraft.world.level.chunk.storage.ChunkSerializer: a chunk's blocks (per section, a palette of block ids and 4096 indices) and block entities to NBT and back.
package net.minecraft.world.level.chunk.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.ProtoChunk;

public class ChunkSerializer {
    private ChunkSerializer() {}

    /** write: the sections, and the block entities with their id and position (getBlockEntityNbtForSaving) */
    public static CompoundTag m_63454_(ServerLevel level, ChunkAccess chunk) {
        ChunkPos pos = chunk.m_7697_();
        CompoundTag tag = new CompoundTag();
        // DataVersion is fixed and Status is always full in this stub, whereas Minecraft writes
        // the running game's data version and the chunk's own status.
        tag.m_128405_("DataVersion", 3465);
        tag.m_128405_("xPos", pos.f_45578_);
        tag.m_128405_("yPos", chunk.m_151560_());
        tag.m_128405_("zPos", pos.f_45579_);
        tag.m_128359_("Status", "minecraft:full");
        ListTag sections = new ListTag();
        LevelChunkSection[] secs = chunk.m_7103_();
        for (int i = 0; i < secs.length; i++) {
            LevelChunkSection s = secs[i];
            // Sections of only air are skipped in this stub, whereas Minecraft writes each
            // section, with biomes and light too.
            if (s == null || s.m_188008_()) continue;
            List<BlockState> palette = new ArrayList<>();
            Map<BlockState, Integer> index = new HashMap<>();
            int[] data = new int[4096];
            for (int y = 0; y < 16; y++)
                for (int z = 0; z < 16; z++)
                    for (int x = 0; x < 16; x++) {
                        BlockState st = s.m_62982_(x, y, z);
                        Integer id = index.get(st);
                        if (id == null) {
                            id = palette.size();
                            palette.add(st);
                            index.put(st, id);
                        }
                        data[y << 8 | z << 4 | x] = id;
                    }
            ListTag pal = new ListTag();
            for (BlockState st : palette) {
                CompoundTag e = new CompoundTag();
                // Only Name goes out here, with no Properties, since states in this stub have
                // none.
                e.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256975_.m_7981_(st.m_60734_())));
                pal.add(e);
            }
            CompoundTag states = new CompoundTag();
            states.m_128365_("palette", pal);
            // The indices go out as a plain array of 4096 ints, whereas Minecraft packs them into
            // longs and leaves data out for a one-entry palette.
            states.m_128385_("data", data);
            CompoundTag section = new CompoundTag();
            section.m_128344_("Y", (byte) (chunk.m_151560_() + i));
            section.m_128365_("block_states", states);
            sections.add(section);
        }
        tag.m_128365_("sections", sections);
        ListTag bes = new ListTag();
        for (BlockEntity be : new ArrayList<>(standin$blockEntities(chunk).values())) bes.add(be.m_187480_());
        tag.m_128365_("block_entities", bes);
        return tag;
    }

    private static Map<net.minecraft.core.BlockPos, BlockEntity> standin$blockEntities(ChunkAccess chunk) {
        if (chunk instanceof ProtoChunk p) return p.m_63292_();
        return ((net.minecraft.world.level.chunk.LevelChunk) chunk).m_62954_();
    }

    /** read: a ProtoChunk with the tag's blocks; block entities stay NBT (getBlockEntityNbts) */
    public static ProtoChunk m_188230_(ServerLevel level, PoiManager poi, ChunkPos pos, CompoundTag tag) {
        // This stub always returns a ProtoChunk, whereas Minecraft wraps a full chunk's LevelChunk
        // in an ImposterProtoChunk.
        ProtoChunk chunk = new ProtoChunk(pos, level.m_151560_(), level.m_151559_());
        BlockState air = Blocks.f_50016_.m_49966_();
        ListTag sections = tag.m_128437_("sections", 10);
        for (int i = 0; i < sections.size(); i++) {
            CompoundTag section = sections.m_128728_(i);
            int index = section.m_128445_("Y") - chunk.m_151560_();
            if (index < 0 || index >= chunk.m_7103_().length || !section.m_128425_("block_states", 10)) continue;
            CompoundTag states = section.m_128469_("block_states");
            ListTag pal = states.m_128437_("palette", 10);
            BlockState[] palette = new BlockState[pal.size()];
            for (int p = 0; p < palette.length; p++) {
                ResourceLocation id = ResourceLocation.m_135820_(pal.m_128728_(p).m_128461_("Name"));
                Block block = id == null ? null : BuiltInRegistries.f_256975_.m_7745_(id);
                palette[p] = block == null ? air : block.m_49966_();
            }
            int[] data = states.m_128465_("data");
            LevelChunkSection s = chunk.m_7103_()[index];
            for (int k = 0; k < data.length && k < 4096; k++) {
                int p = data[k];
                if (p >= 0 && p < palette.length && palette[p] != air) s.m_62986_(k & 15, k >> 8, (k >> 4) & 15, palette[p]);
            }
        }
        ListTag bes = tag.m_128437_("block_entities", 10);
        for (int i = 0; i < bes.size(); i++) chunk.m_5604_(bes.m_128728_(i));
        return chunk;
    }
}
