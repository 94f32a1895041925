// Stand-in for Minecraft's FeaturePlaceContext: where a world-gen feature is placed.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record FeaturePlaceContext(Level level, BlockPos origin) {
}
