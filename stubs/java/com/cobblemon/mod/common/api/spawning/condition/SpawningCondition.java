// Stand-in for Cobblemon's SpawningCondition: where a spawn may happen; here only by biome.
package com.cobblemon.mod.common.api.spawning.condition;

import com.cobblemon.mod.common.api.conditional.RegistryLikeCondition;
import com.cobblemon.mod.common.api.spawning.context.SpawningContext;

import java.util.Set;

import net.minecraft.world.level.biome.Biome;

public class SpawningCondition {
    private final Set<RegistryLikeCondition<Biome>> biomes;

    /** No biome conditions means any biome. */
    public SpawningCondition(Set<RegistryLikeCondition<Biome>> biomes) {
        this.biomes = biomes;
    }

    public Set<RegistryLikeCondition<Biome>> getBiomes() {
        return biomes;
    }

    /** Fits when the context's biome fits any of the biome conditions. */
    public boolean fits(SpawningContext context) {
        if (biomes.isEmpty()) {
            return true;
        }
        for (RegistryLikeCondition<Biome> biome : biomes) {
            if (biome.fits(context.getBiomeHolder())) {
                return true;
            }
        }
        return false;
    }
}
