// Stand-in for Cobblemon's spawning context: the place where a spawn is being tried.
package com.cobblemon.mod.common.api.spawning.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

public class SpawningContext {
    private final ServerLevel world;
    private final BlockPos position;

    public SpawningContext(ServerLevel world, BlockPos position) {
        this.world = world;
        this.position = position;
    }

    public ServerLevel getWorld() {
        return world;
    }

    public BlockPos getPosition() {
        return position;
    }

    public Holder<Biome> getBiomeHolder() {
        return world.getBiome(position);
    }

    public ResourceLocation getBiomeName() {
        return getBiomeHolder().unwrapKey().map(ResourceKey::location).orElse(null);
    }
}
