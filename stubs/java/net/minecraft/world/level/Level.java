// Stand-in for Minecraft's Level: one world's blocks, loaded chunks, biome and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(
            ResourceLocation.fromNamespaceAndPath("minecraft", "dimension"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));

    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();

    /** One biome covers the whole level. */
    protected Level(ResourceKey<Level> dimension, Holder<Biome> biome) {
        this.dimension = dimension;
        this.biome = biome;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public int getMinBuildHeight() {
        // Fixed for every dimension, unlike Minecraft, whose Level takes its build heights from
        // the dimension type.
        return -64;
    }

    /** Exclusive: the highest block sits one below. */
    public int getMaxBuildHeight() {
        return 320;
    }

    /** A chunk is loaded once a block is placed in it, until it is unloaded. */
    public boolean hasChunkAt(BlockPos pos) {
        return loadedChunks.contains(ChunkPos.asLong(pos));
    }

    public void unloadChunk(BlockPos pos) {
        loadedChunks.remove(ChunkPos.asLong(pos));
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.asLong());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /**
     * Always stores the block and returns true, even outside the build height, where Minecraft's
     * Level refuses and returns false.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos.asLong(), state);
        loadedChunks.add(ChunkPos.asLong(pos));
        return true;
    }

    /**
     * The position is ignored, unlike Minecraft, where the biome depends on where the block is.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    /** Ticks every entity, then drops those that were removed. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
        entities.removeIf(entity -> !entity.isAlive());
    }
}
