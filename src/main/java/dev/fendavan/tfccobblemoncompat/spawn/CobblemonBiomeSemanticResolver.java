/*
 * Maps biome and biome-tag ids, as namespaced strings, to a fixed set of ecological semantics
 * through one exact-match table. resolve reads the id reflectively from a registry condition
 * object, while resolveId takes the string directly. Both lowercase the id and strip a tag '#'
 * before the lookup. Both return null for anything not in the table, which BerryWorldgenAdapter
 * treats as unknown rather than as a mismatch.
 */
package dev.fendavan.tfccobblemoncompat.spawn;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

public final class CobblemonBiomeSemanticResolver {
    /**
     * Every constant is either tested by SpawnEcologyEvaluator.matches or exempted by
     * BerryWorldgenAdapter.isDelegated; nothing here orders or ranks them.
     */
    public enum Semantic {
        FOREST, SNOWY_FOREST, JUNGLE, TAIGA, SNOWY_TAIGA, SAVANNA, SHRUBLAND,
        MEADOW, FLORAL, PLAINS, GRASSLAND, SWAMP, MARSH, LUSH,
        DESERT, DUNES, BADLANDS, MOUNTAIN, PEAK, HIGHLANDS,
        BEACH, COAST, ROCKY_COAST, RIVER, LAKE, FRESHWATER,
        OCEAN, DEEP_OCEAN, COLD_OCEAN, FROZEN_OCEAN, TEMPERATE_OCEAN,
        LUKEWARM_OCEAN, WARM_OCEAN, REEF, GLACIAL, TUNDRA,
        FREEZING, COLD, TEMPERATE, HOT, ARID, SNOWY,
        VOLCANIC, THERMAL, CAVE, LUSH_CAVE, DRIPSTONE,
        TROPICAL_ISLAND, MIRAGE_ISLAND, MAGICAL, SPOOKY, RUINS,
        STRUCTURE, ROCKY, CLIFF
    }

    /**
     * Keys must be lowercase and without '#', because both lookups normalise to that form before
     * get. Map.ofEntries rejects a duplicate key at class initialisation, so re-adding an id fails
     * at once rather than silently overriding. Distinct ids may share a semantic: minecraft:river
     * and minecraft:frozen_river both give RIVER.
     */
    private static final Map<String, Semantic> EXACT = Map.ofEntries(
            entry("cobblemon:is_forest", Semantic.FOREST), entry("cobblemon:is_snowy_forest", Semantic.SNOWY_FOREST),
            entry("cobblemon:is_jungle", Semantic.JUNGLE), entry("cobblemon:is_taiga", Semantic.TAIGA),
            entry("cobblemon:is_snowy_taiga", Semantic.SNOWY_TAIGA), entry("cobblemon:is_savanna", Semantic.SAVANNA),
            entry("cobblemon:is_shrubland", Semantic.SHRUBLAND), entry("cobblemon:is_meadow", Semantic.MEADOW),
            entry("cobblemon:is_floral", Semantic.FLORAL), entry("cobblemon:is_plains", Semantic.PLAINS),
            entry("cobblemon:is_grassland", Semantic.GRASSLAND), entry("cobblemon:is_swamp", Semantic.SWAMP),
            entry("cobblemon:is_marsh", Semantic.MARSH), entry("cobblemon:is_lush", Semantic.LUSH),
            entry("cobblemon:is_desert", Semantic.DESERT), entry("cobblemon:is_dunes", Semantic.DUNES),
            entry("cobblemon:is_badlands", Semantic.BADLANDS), entry("cobblemon:is_mountain", Semantic.MOUNTAIN),
            entry("cobblemon:is_peak", Semantic.PEAK), entry("cobblemon:is_highlands", Semantic.HIGHLANDS),
            entry("cobblemon:is_beach", Semantic.BEACH), entry("cobblemon:is_coast", Semantic.COAST),
            entry("cobblemon:is_rocky_coast", Semantic.ROCKY_COAST), entry("cobblemon:is_river", Semantic.RIVER),
            entry("cobblemon:is_lake", Semantic.LAKE), entry("cobblemon:is_freshwater", Semantic.FRESHWATER),
            entry("cobblemon:is_ocean", Semantic.OCEAN), entry("cobblemon:is_deep_ocean", Semantic.DEEP_OCEAN),
            entry("cobblemon:is_cold_ocean", Semantic.COLD_OCEAN), entry("cobblemon:is_frozen_ocean", Semantic.FROZEN_OCEAN),
            entry("cobblemon:is_temperate_ocean", Semantic.TEMPERATE_OCEAN), entry("cobblemon:is_lukewarm_ocean", Semantic.LUKEWARM_OCEAN),
            entry("cobblemon:is_warm_ocean", Semantic.WARM_OCEAN), entry("cobblemon:is_reef", Semantic.REEF),
            entry("cobblemon:is_glacial", Semantic.GLACIAL), entry("cobblemon:is_tundra", Semantic.TUNDRA),
            entry("cobblemon:is_freezing", Semantic.FREEZING), entry("cobblemon:is_cold", Semantic.COLD),
            entry("cobblemon:is_temperate", Semantic.TEMPERATE), entry("cobblemon:is_hot", Semantic.HOT),
            entry("cobblemon:is_arid", Semantic.ARID), entry("cobblemon:is_snowy", Semantic.SNOWY),
            entry("cobblemon:is_volcanic", Semantic.VOLCANIC), entry("cobblemon:is_thermal", Semantic.THERMAL),
            entry("cobblemon:is_cave", Semantic.CAVE), entry("cobblemon:is_lush_cave", Semantic.LUSH_CAVE),
            entry("cobblemon:is_dripstone_cave", Semantic.DRIPSTONE), entry("cobblemon:is_tropical_island", Semantic.TROPICAL_ISLAND),
            entry("cobblemon:is_mirage_island", Semantic.MIRAGE_ISLAND), entry("cobblemon:is_magical", Semantic.MAGICAL),
            entry("cobblemon:is_spooky", Semantic.SPOOKY), entry("cobblemon:is_ruins", Semantic.RUINS),
            entry("cobblemon:is_structure", Semantic.STRUCTURE), entry("cobblemon:is_rocky", Semantic.ROCKY),
            entry("cobblemon:is_cliff", Semantic.CLIFF),
            entry("minecraft:forest", Semantic.FOREST), entry("minecraft:taiga", Semantic.TAIGA),
            entry("minecraft:jungle", Semantic.JUNGLE), entry("minecraft:savanna", Semantic.SAVANNA),
            entry("minecraft:swamp", Semantic.SWAMP), entry("minecraft:desert", Semantic.DESERT),
            entry("minecraft:badlands", Semantic.BADLANDS), entry("minecraft:mountains", Semantic.MOUNTAIN),
            entry("minecraft:ocean", Semantic.OCEAN), entry("minecraft:deep_ocean", Semantic.DEEP_OCEAN),
            entry("minecraft:frozen_ocean", Semantic.FROZEN_OCEAN), entry("minecraft:cold_ocean", Semantic.COLD_OCEAN),
            entry("minecraft:lukewarm_ocean", Semantic.LUKEWARM_OCEAN), entry("minecraft:warm_ocean", Semantic.WARM_OCEAN),
            entry("minecraft:river", Semantic.RIVER), entry("minecraft:frozen_river", Semantic.RIVER),
            entry("minecraft:beach", Semantic.BEACH)
    );

    private CobblemonBiomeSemanticResolver() {
    }

    private static Map.Entry<String, Semantic> entry(String id, Semantic semantic) {
        return Map.entry(id, semantic);
    }

    /**
     * Returns null for a null condition, or when neither accessor produces an id found in the
     * table.
     */
    public static Semantic resolve(Object registryCondition) {
        if (registryCondition == null) {
            return null;
        }
        // getTag is tried before getIdentifier; a missing or throwing accessor falls through to
        // the next one.
        for (String getter : new String[] {"getTag", "getIdentifier"}) {
            try {
                Method method = registryCondition.getClass().getMethod(getter);
                Object value = method.invoke(registryCondition);
                String id = resourceLocation(value);
                // A null id, for example from an accessor that returned null, skips the lookup and
                // moves on.
                Semantic semantic = id == null ? null : EXACT.get(id);
                if (semantic != null) {
                    return semantic;
                }
                // An unknown id in the cobblemon: namespace ends the search without trying
                // getIdentifier. So the second accessor runs only when the first gave no id, an id
                // in another namespace, or threw. Example: getTag giving "minecraft:plains" falls
                // through, but "cobblemon:is_unknown" returns null at once.
                if (id != null && id.startsWith("cobblemon:")) {
                    return null;
                }
            } catch (ReflectiveOperationException ignored) {
                // Try the next accessor.
            }
        }
        return null;
    }

    public static Semantic resolveId(String id) {
        // Example: "#Cobblemon:IS_Forest" becomes "cobblemon:is_forest" and resolves to FOREST.
        // Unlike resourceLocation, this removes every '#' and not only a leading one.
        return id == null ? null : EXACT.get(id.toLowerCase(Locale.ROOT).replace("#", ""));
    }

    /**
     * Prefers the object's location() value. It falls back to toString when that method is
     * missing, throws or returns null.
     */
    private static String resourceLocation(Object value) {
        if (value == null) {
            return null;
        }
        try {
            Method location = value.getClass().getMethod("location");
            Object result = location.invoke(value);
            if (result != null) {
                return result.toString().toLowerCase(Locale.ROOT);
            }
        } catch (ReflectiveOperationException ignored) {
        }
        String text = value.toString().toLowerCase(Locale.ROOT);
        // Only one leading '#' is dropped, so "#minecraft:forest" gives "minecraft:forest" while a
        // '#' elsewhere stays and will miss the table.
        return text.startsWith("#") ? text.substring(1) : text;
    }
}
