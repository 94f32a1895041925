// Stand-in for Cobblemon's berry spawn condition: a biome tag where the berry grows wild.
package com.cobblemon.mod.common.api.berry;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public class BerrySpawnCondition {
    private final TagKey<Biome> biome;

    public BerrySpawnCondition(TagKey<Biome> biome) {
        this.biome = biome;
    }

    public TagKey<Biome> getBiome() {
        return biome;
    }
}
