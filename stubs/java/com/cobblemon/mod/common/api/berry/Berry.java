// Stand-in for Cobblemon's Berry: where it grows wild, and the biomes where it grows best.
package com.cobblemon.mod.common.api.berry;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public class Berry {
    private final List<BerrySpawnCondition> spawnConditions;
    private final List<TagKey<Biome>> preferredBiomeTags;

    public Berry(List<BerrySpawnCondition> spawnConditions, List<TagKey<Biome>> preferredBiomeTags) {
        this.spawnConditions = spawnConditions;
        this.preferredBiomeTags = preferredBiomeTags;
    }

    public List<BerrySpawnCondition> getSpawnConditions() {
        return spawnConditions;
    }

    public List<TagKey<Biome>> getPreferredBiomeTags() {
        return preferredBiomeTags;
    }
}
