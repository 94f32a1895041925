// Stand-in for TerraFirmaCraft's Climate: a place's yearly average temperature (°C) and rainfall (mm), from its chunk.
package net.dries007.tfc.util.climate;

import net.dries007.tfc.world.chunkdata.ChunkData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class Climate {
    private Climate() {}

    public static float getAverageTemperature(Level level, BlockPos pos) {
        return ChunkData.get(level, pos).getAverageTemperature();
    }

    public static float getAverageRainfall(Level level, BlockPos pos) {
        return ChunkData.get(level, pos).getRainfall();
    }
}
