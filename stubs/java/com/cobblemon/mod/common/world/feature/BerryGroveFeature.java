// Stand-in for Cobblemon's BerryGroveFeature: places a row of bushes, one of each berry the biome offers.
package com.cobblemon.mod.common.world.feature;

import com.cobblemon.mod.common.api.berry.BerryHelper;
import com.cobblemon.mod.common.block.BerryBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public class BerryGroveFeature {
    /** False, and nothing placed, when the biome offers no berry. */
    public boolean place(FeaturePlaceContext context) {
        Level level = context.level();
        BlockPos origin = context.origin();
        List<BerryBlock> berries = BerryHelper.INSTANCE.getBerriesForBiome(level.getBiome(origin));
        if (berries.isEmpty()) {
            return false;
        }
        for (int index = 0; index < berries.size(); index++) {
            level.setBlockAndUpdate(origin.offset(index, 0, 0), berries.get(index).defaultBlockState());
        }
        return true;
    }
}
