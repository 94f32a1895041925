/*
 * Decides whether one biome semantic fits a snapshot of local conditions: landform name,
 * temperature, rainfall, forest density and height. matches walks a chain of branches. Each branch
 * combines TFCLandformClassifier predicates or exact landform names with numeric thresholds, and a
 * semantic with no branch gets false. An unknown reading, a NaN float or a negative forest
 * density, never fails a threshold test. Missing data therefore widens a match rather than
 * narrowing it, though landform tests still apply.
 */
package dev.fendavan.tfccobblemoncompat.spawn;

public final class SpawnEcologyEvaluator {
    private SpawnEcologyEvaluator() {
    }

    /**
     * The temperature bands overlap on purpose-neutral boundaries: an ocean at 16 satisfies
     * TEMPERATE_OCEAN (above 8, below 18) and LUKEWARM_OCEAN (15 up to 22) but not WARM_OCEAN (18
     * and up). With NaN temperature every ocean temperature band passes wherever isOcean holds.
     */
    public static boolean matches(CobblemonBiomeSemanticResolver.Semantic semantic, TFCEnvironmentSnapshot env) {
        String landform = env.landform();
        float temperature = env.temperature();
        float rainfall = env.rainfall();
        int forest = env.forestDensity();
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.DEEP_OCEAN) {
            return TFCLandformClassifier.isDeepOcean(landform);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.OCEAN) {
            return TFCLandformClassifier.isOcean(landform);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.COLD_OCEAN) {
            // COLD_OCEAN includes 8 itself while TEMPERATE_OCEAN starts strictly above it, so no
            // known temperature fits both.
            return TFCLandformClassifier.isOcean(landform) && le(temperature, 8.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.FROZEN_OCEAN) {
            // Landforms named with the ice_sheet_ prefix count as frozen whatever the temperature.
            return TFCLandformClassifier.isOcean(landform)
                    && (le(temperature, 0.0f) || landform.startsWith("ice_sheet_"));
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.TEMPERATE_OCEAN) {
            return TFCLandformClassifier.isOcean(landform) && gt(temperature, 8.0f) && lt(temperature, 18.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.LUKEWARM_OCEAN) {
            return TFCLandformClassifier.isOcean(landform) && ge(temperature, 15.0f) && lt(temperature, 22.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.WARM_OCEAN) {
            return TFCLandformClassifier.isOcean(landform) && ge(temperature, 18.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.REEF) {
            // Only the exact ocean_reef landform qualifies; an unknown temperature does not block
            // it.
            return landform.equals("ocean_reef") && ge(temperature, 18.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.RIVER) {
            return landform.equals("river");
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.LAKE) {
            // LAKE uses the same freshwater predicate as FRESHWATER, so the two always agree.
            return TFCLandformClassifier.isFreshwater(landform);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.FRESHWATER) {
            return TFCLandformClassifier.isFreshwater(landform);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.SWAMP
                || semantic == CobblemonBiomeSemanticResolver.Semantic.MARSH) {
            // Example: rainfall 230 on a wet terrestrial landform matches, but salt_marsh is
            // refused even when wet; NaN rainfall passes the floor.
            return ge(rainfall, 220.0f) && TFCLandformClassifier.isWetTerrestrial(landform)
                    && !landform.equals("salt_marsh");
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.JUNGLE) {
            // All three must hold; a negative, unknown density passes the int comparison.
            return ge(temperature, 18.0f) && ge(rainfall, 250.0f) && ge(forest, 2);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.FOREST) {
            // FOREST has no climate limit; the snowy and taiga variants below add temperature
            // ceilings of 5, 12 and 3.
            return ge(forest, 1);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.SNOWY_FOREST) {
            return ge(forest, 1) && le(temperature, 5.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.TAIGA) {
            return ge(forest, 1) && le(temperature, 12.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.SNOWY_TAIGA) {
            return ge(forest, 1) && le(temperature, 3.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.SAVANNA) {
            // Any density is accepted when the snapshot flags savanna, otherwise density below 2.
            // A negative unknown density already satisfies forest < 2.
            return terrestrialOpen(env) && ge(temperature, 15.0f) && le(rainfall, 300.0f)
                    && (env.savanna() || unknown(forest) || forest < 2);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.GRASSLAND) {
            // forest widens to float here, so an unknown -1 is not NaN, yet it still passes
            // because -1 <= 1.
            return terrestrialOpen(env) && le(forest, 1.0f) && ge(rainfall, 80.0f);
        }
        // MEADOW and FLORAL differ from GRASSLAND only in the rainfall floor: 120 and 150 instead
        // of 80.
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.MEADOW) {
            return terrestrialOpen(env) && le(forest, 1.0f) && ge(rainfall, 120.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.FLORAL) {
            return terrestrialOpen(env) && le(forest, 1.0f) && ge(rainfall, 150.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.SHRUBLAND) {
            // Together the two tests admit any density up to 2, including unknown.
            return terrestrialOpen(env) && (unknown(forest) || forest >= 0 && forest <= 2) && ge(rainfall, 80.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.PLAINS) {
            // PLAINS needs open, non-ocean, non-coastal land and nothing else.
            return terrestrialOpen(env);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.DESERT
                || semantic == CobblemonBiomeSemanticResolver.Semantic.DUNES
                || semantic == CobblemonBiomeSemanticResolver.Semantic.BADLANDS) {
            // One of these dry landforms is required, so low rainfall alone does not make a
            // desert. None of them is open land, so terrestrialOpen would refuse them all.
            return le(rainfall, 180.0f)
                    && (landform.equals("dune_sea") || landform.equals("coastal_dunes")
                    || landform.equals("badlands") || landform.equals("whorled_canyons")
                    || landform.equals("stair_step_canyons") || landform.equals("mesas")
                    || landform.equals("buttes") || landform.equals("hoodoos")
                    || landform.equals("salt_flats"));
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.MOUNTAIN
                || semantic == CobblemonBiomeSemanticResolver.Semantic.HIGHLANDS) {
            // MOUNTAIN and HIGHLANDS share one landform predicate and ignore climate.
            return TFCLandformClassifier.isMountain(landform);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.PEAK) {
            // y is compared directly with no unknown case, so a peak landform below 120 never
            // matches.
            return TFCLandformClassifier.isPeak(landform) && env.y() >= 120;
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.BEACH
                || semantic == CobblemonBiomeSemanticResolver.Semantic.COAST
                || semantic == CobblemonBiomeSemanticResolver.Semantic.ROCKY_COAST) {
            // All three coastal semantics accept the same landforms; ROCKY_COAST is not narrowed
            // further.
            return TFCLandformClassifier.isCoast(landform);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.GLACIAL) {
            return TFCLandformClassifier.isGlacial(landform) && le(temperature, 8.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.TUNDRA) {
            return terrestrialOpen(env) && le(temperature, 5.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.FREEZING
                || semantic == CobblemonBiomeSemanticResolver.Semantic.SNOWY) {
            // Pure temperature tests ignore landform, so they can match land or sea alike.
            return le(temperature, 0.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.COLD) {
            return le(temperature, 8.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.TEMPERATE) {
            // TEMPERATE is the open interval 5 to 22, overlapping COLD (up to 8) and HOT (18 up);
            // 20 is both TEMPERATE and HOT.
            return gt(temperature, 5.0f) && lt(temperature, 22.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.HOT) {
            return ge(temperature, 18.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.ARID) {
            // Rainfall 150 is ARID, 230 is LUSH, and 200 is neither.
            return le(rainfall, 150.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.LUSH) {
            return ge(rainfall, 220.0f);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.VOLCANIC) {
            return TFCLandformClassifier.isVolcanic(landform);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.THERMAL) {
            return TFCLandformClassifier.isThermal(landform);
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.TROPICAL_ISLAND) {
            // guano_island counts here but not for MIRAGE_ISLAND.
            return ge(temperature, 18.0f) && (landform.equals("volcanic_island")
                    || landform.equals("volcanic_mountain_islands") || landform.equals("ocean_atolls")
                    || landform.equals("deep_ocean_atolls") || landform.equals("guano_island"));
        }
        if (semantic == CobblemonBiomeSemanticResolver.Semantic.MIRAGE_ISLAND) {
            // A stricter tropical island: the same heat floor plus rainfall of 220 or more and
            // forest density of 1 or more.
            return ge(temperature, 18.0f) && ge(rainfall, 220.0f)
                    && (landform.equals("volcanic_island") || landform.equals("volcanic_mountain_islands")
                    || landform.equals("ocean_atolls") || landform.equals("deep_ocean_atolls")) && ge(forest, 1);
        }
        // Reached only by semantics without a branch; BerryWorldgenAdapter exempts those before
        // calling here.
        return false;
    }

    /**
     * All three landform tests must pass, so open land that is also coastal is refused.
     */
    private static boolean terrestrialOpen(TFCEnvironmentSnapshot env) {
        return !TFCLandformClassifier.isOcean(env.landform())
                && !TFCLandformClassifier.isCoast(env.landform())
                && TFCLandformClassifier.isOpen(env.landform());
    }

    private static boolean unknown(float value) {
        return Float.isNaN(value);
    }

    /**
     * Any negative density marks a missing reading.
     */
    private static boolean unknown(int value) {
        return value < 0;
    }

    /**
     * These comparisons pass whenever the value is unknown, so ge(NaN, 18) is true.
     */
    private static boolean ge(float value, float threshold) {
        return unknown(value) || value >= threshold;
    }

    private static boolean le(float value, float threshold) {
        return unknown(value) || value <= threshold;
    }

    private static boolean gt(float value, float threshold) {
        return unknown(value) || value > threshold;
    }

    private static boolean lt(float value, float threshold) {
        return unknown(value) || value < threshold;
    }

    /**
     * Chosen only when both arguments are int; an int value with a float threshold resolves to the
     * float overloads instead.
     */
    private static boolean ge(int value, int threshold) {
        return unknown(value) || value >= threshold;
    }
}
