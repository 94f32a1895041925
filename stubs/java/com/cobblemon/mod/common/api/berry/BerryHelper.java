// Stand-in for Cobblemon's BerryHelper: the registered berry bushes that grow wild, and those a biome offers.
package com.cobblemon.mod.common.api.berry;

import com.cobblemon.mod.common.block.BerryBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

public final class BerryHelper {
    public static final BerryHelper INSTANCE = new BerryHelper();

    private BerryHelper() {}

    /** Every registered berry bush with at least one spawn condition. */
    public List<BerryBlock> getNaturallyGeneratingBerries() {
        List<BerryBlock> berries = new ArrayList<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            if (block instanceof BerryBlock bush && !bush.berry().getSpawnConditions().isEmpty()) {
                berries.add(bush);
            }
        }
        return berries;
    }

    /** The wild berries one of whose spawn conditions names a tag of the biome. */
    public List<BerryBlock> getBerriesForBiome(Holder<Biome> biome) {
        return getNaturallyGeneratingBerries().stream()
                .filter(bush -> bush.berry().getSpawnConditions().stream()
                        .anyMatch(condition -> biome.is(condition.getBiome())))
                .toList();
    }
}
