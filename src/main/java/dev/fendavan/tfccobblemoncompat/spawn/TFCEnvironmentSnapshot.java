/*
 * Captures the climate and landform readings of a block position in a TFC biome as an immutable
 * record for judging spawn conditions. capture pulls the world, position and biome name out of a
 * spawning context by reflection. It hands TFC biomes to captureLevel, which looks the position up
 * in a per-level LRU cache before calling TFC's climate and chunk data methods. Those methods are
 * resolved once through access() and shared by all threads in a volatile field. captureWorldgen
 * builds a snapshot from the biome name alone, with no cache and no climate calls.
 */
package dev.fendavan.tfccobblemoncompat.spawn;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

/**
 * When tfcBiome is false the other components hold placeholders. landform is the biome id with its
 * "tfc:" prefix removed, and forestDensity is -1 when forest data is unknown.
 */
public record TFCEnvironmentSnapshot(
        boolean tfcBiome,
        String biome,
        String landform,
        float temperature,
        float rainfall,
        int forestDensity,
        boolean savanna,
        int y
) {
    /**
     * Limit on entries in each level's cache: once a put makes a map hold 8193 entries, the least
     * recently accessed one is dropped.
     */
    private static final int CACHE_SIZE = 8192;
    /**
     * Weak keys let a level's cache be discarded once nothing else references that level.
     */
    private static final Map<Level, Map<Long, TFCEnvironmentSnapshot>> CACHE =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Reflected TFC methods; stays null until access() first succeeds.
     */
    private static volatile Access access;

    /**
     * Methods are looked up on the context's runtime class on every call, and a missing one throws
     * NoSuchMethodException to the caller.
     */
    public static TFCEnvironmentSnapshot capture(Object spawningContext) throws ReflectiveOperationException {
        Class<?> contextClass = spawningContext.getClass();
        Method getWorld = contextClass.getMethod("getWorld");
        Method getPosition = contextClass.getMethod("getPosition");
        Method getBiomeName = contextClass.getMethod("getBiomeName");
        Object world = getWorld.invoke(spawningContext);
        Object position = getPosition.invoke(spawningContext);
        Object biomeName = getBiomeName.invoke(spawningContext);
        // A value of an unexpected type, or a biome outside the tfc namespace such as
        // minecraft:plains, yields the non-TFC snapshot with zero climate values and y 0.
        if (!(world instanceof Level level)
                || !(position instanceof BlockPos blockPos)
                || !(biomeName instanceof ResourceLocation biome)
                || !"tfc".equals(biome.getNamespace())) {
            return new TFCEnvironmentSnapshot(false, "", "", 0.0F, 0.0F, -1, false, 0);
        }
        return captureLevel(level, blockPos, biome.toString());
    }

    /**
     * For "tfc:plains" the result has landform "plains" and NaN temperature and rainfall; a null
     * or non-TFC biome still records the position's y.
     */
    public static TFCEnvironmentSnapshot captureWorldgen(Object level, BlockPos position, String biome)
            throws ReflectiveOperationException {
        if (biome == null || !biome.startsWith("tfc:")) {
            return new TFCEnvironmentSnapshot(false, "", "", Float.NaN, Float.NaN, -1, false, position.getY());
        }
        // Worldgen snapshots carry only the landform; climate values are left unknown.
        return new TFCEnvironmentSnapshot(true, biome, biome.substring(4), Float.NaN, Float.NaN, -1, false, position.getY());
    }

    private static TFCEnvironmentSnapshot captureLevel(Level level, BlockPos position, String biome)
            throws ReflectiveOperationException {
        // Returns before the cache is touched, so non-TFC positions are never cached.
        if (biome == null || !biome.startsWith("tfc:")) {
            return new TFCEnvironmentSnapshot(false, "", "", 0.0F, 0.0F, -1, false, position.getY());
        }
        Map<Long, TFCEnvironmentSnapshot> levelCache;
        // Locking on CACHE while creating the per-level map makes two threads working on the same
        // level share one map.
        synchronized (CACHE) {
            levelCache = CACHE.computeIfAbsent(level, ignored -> Collections.synchronizedMap(
                    new LinkedHashMap<Long, TFCEnvironmentSnapshot>(256, 0.75F, true) {
                        @Override
                        protected boolean removeEldestEntry(Map.Entry<Long, TFCEnvironmentSnapshot> eldest) {
                            return size() > CACHE_SIZE;
                        }
                    }));
        }
        // Keys are packed block positions; a hit skips every reflective TFC call.
        TFCEnvironmentSnapshot cached = levelCache.get(position.asLong());
        if (cached != null) {
            return cached;
        }
        // Failures reading temperature or rainfall are not caught here and reach the caller,
        // unlike failures reading forest data.
        Access localAccess = access();
        float temperature = ((Number) localAccess.temperature().invoke(null, level, position)).floatValue();
        float rainfall = ((Number) localAccess.rainfall().invoke(null, level, position)).floatValue();
        int forestDensity = -1;
        boolean savanna = false;
        // If density is read but savanna then fails, forestDensity keeps the value already read
        // and savanna stays false.
        try {
            Object chunkData = localAccess.chunkData().invoke(null, level, position);
            Object forestType = localAccess.forestType().invoke(chunkData);
            forestDensity = ((Number) localAccess.density().invoke(forestType)).intValue();
            // Unboxing a null result throws NullPointerException, which the catch below absorbs.
            savanna = (Boolean) localAccess.savanna().invoke(forestType);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Forest data is optional; the defaults are kept when it cannot be read.
        }
        // Drops the four-character "tfc:" prefix, e.g. "tfc:rolling_hills" becomes
        // "rolling_hills".
        String landform = biome.substring(4);
        TFCEnvironmentSnapshot snapshot = new TFCEnvironmentSnapshot(
                true, biome, landform, temperature, rainfall, forestDensity, savanna, position.getY());
        levelCache.put(position.asLong(), snapshot);
        return snapshot;
    }

    /**
     * The volatile read avoids locking once the field is set. If a TFC class is absent,
     * Class.forName throws ClassNotFoundException, access stays null and the next call tries
     * again.
     */
    private static Access access() throws ReflectiveOperationException {
        Access local = access;
        if (local != null) {
            return local;
        }
        synchronized (TFCEnvironmentSnapshot.class) {
            if (access == null) {
                Class<?> climate = Class.forName("net.dries007.tfc.util.climate.Climate");
                Class<?> chunkData = Class.forName("net.dries007.tfc.world.chunkdata.ChunkData");
                Class<?> forestType = Class.forName("net.dries007.tfc.world.chunkdata.ForestType");
                // All six methods are resolved before the field is assigned, so other threads
                // never see a partly built Access.
                access = new Access(
                        climate.getMethod("getAverageTemperature", Level.class, BlockPos.class),
                        climate.getMethod("getAverageRainfall", Level.class, BlockPos.class),
                        chunkData.getMethod("get", LevelReader.class, BlockPos.class),
                        chunkData.getMethod("getForestType"),
                        forestType.getMethod("getDensity"),
                        forestType.getMethod("isSavanna")
                );
            }
            return access;
        }
    }

    /**
     * The first three methods are static and invoked with a null receiver; the last three are
     * invoked on the chunk data or forest type object.
     */
    private record Access(
            Method temperature,
            Method rainfall,
            Method chunkData,
            Method forestType,
            Method density,
            Method savanna
    ) {
    }
}
