// Stand-in for TerraFirmaCraft's ChunkData: the climate and forest that world generation gave each chunk.
package net.dries007.tfc.world.chunkdata;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;

public final class ChunkData {
    private static final Map<LevelReader, Map<Long, ChunkData>> CHUNKS = new WeakHashMap<>();

    private float averageTemperature;
    private float rainfall;
    private ForestType forestType = ForestType.NONE;

    /** The data of the chunk that holds the position; a chunk not yet generated reads as 0 °C, no rain and no forest. */
    public static synchronized ChunkData get(LevelReader level, BlockPos pos) {
        return CHUNKS.computeIfAbsent(level, ignored -> new HashMap<>())
                .computeIfAbsent(ChunkPos.asLong(pos), ignored -> new ChunkData());
    }

    public void generate(float averageTemperature, float rainfall, ForestType forestType) {
        this.averageTemperature = averageTemperature;
        this.rainfall = rainfall;
        this.forestType = forestType;
    }

    public float getAverageTemperature() {
        return averageTemperature;
    }

    public float getRainfall() {
        return rainfall;
    }

    public ForestType getForestType() {
        return forestType;
    }
}
