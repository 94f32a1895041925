/*
 * Narrows a list of berry worldgen candidates to those whose spawn conditions fit the local
 * environment. A caller brackets placement with begin and end, which park the placement context in
 * a thread-local. filter reads that context and pulls its level and origin through reflection. It
 * captures a TFCEnvironmentSnapshot for the biome, then keeps each candidate that eligible
 * accepts. eligible maps preferred tags and condition biomes to semantics through
 * CobblemonBiomeSemanticResolver and tests them with SpawnEcologyEvaluator. A reflective or
 * runtime exception hands back the original list.
 */
package dev.fendavan.tfccobblemoncompat.spawn;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public final class BerryWorldgenAdapter {
    /**
     * Scoped to the calling thread, so parallel worldgen threads never see each other's context; a
     * null value makes filter pass candidates straight through.
     */
    private static final ThreadLocal<Object> FEATURE_CONTEXT = new ThreadLocal<>();
    /**
     * Volatile so a failure reported on one worldgen thread silences later reports on the others.
     */
    private static volatile boolean warned;

    private BerryWorldgenAdapter() {
    }

    /**
     * end must run afterwards on the same thread, or the stale context stays attached and a later
     * filter call on that thread uses it.
     */
    public static void begin(Object context) {
        FEATURE_CONTEXT.set(context);
    }

    public static void end() {
        FEATURE_CONTEXT.remove();
    }

    /**
     * Returns either the caller's own list or a new list holding the eligible subset in original
     * order. The context must expose no-argument level() and origin() methods.
     */
    public static List<Object> filter(Object holder, List<?> candidates) {
        Object context = FEATURE_CONTEXT.get();
        if (context == null || candidates == null || candidates.isEmpty()) {
            return (List<Object>) candidates;
        }
        try {
            Object level = context.getClass().getMethod("level").invoke(context);
            Object origin = context.getClass().getMethod("origin").invoke(context);
            // A non-BlockPos origin or non-Holder biome cannot be evaluated, so nothing is
            // filtered.
            if (!(origin instanceof BlockPos pos) || !(holder instanceof Holder<?> biomeHolder)) {
                return (List<Object>) candidates;
            }
            String biome = biomeId(biomeHolder);
            TFCEnvironmentSnapshot environment = TFCEnvironmentSnapshot.captureWorldgen(level, pos, biome);
            // Biomes the snapshot does not flag as TFC keep every candidate.
            if (!environment.tfcBiome()) {
                return (List<Object>) candidates;
            }
            List<?> source = candidates;
            if (source.isEmpty()) {
                Object helper = context.getClass().getClassLoader()
                        .loadClass("com.cobblemon.mod.common.api.berry.BerryHelper").getField("INSTANCE").get(null);
                source = (List<?>) helper.getClass().getMethod("getNaturallyGeneratingBerries").invoke(helper);
            }
            List<Object> result = new ArrayList<>(source.size());
            for (Object block : source) {
                if (eligible(block, biomeHolder, environment)) {
                    result.add(block);
                }
            }
            return result;
        } catch (ReflectiveOperationException | RuntimeException error) {
            // Only the first caught failure prints a stack trace, but every failure still returns
            // the unfiltered candidates.
            if (!warned) {
                warned = true;
                error.printStackTrace();
            }
            return (List<Object>) candidates;
        }
    }

    /**
     * A berry needs spawn conditions, must pass the preferred-tag gate when it has known tags, and
     * needs one fitting condition. Reflective exceptions not caught here propagate to filter,
     * which then leaves the whole list unfiltered.
     */
    private static boolean eligible(Object block, Holder<?> holder, TFCEnvironmentSnapshot environment) throws ReflectiveOperationException {
        Object berry = block.getClass().getMethod("berry").invoke(block);
        if (berry == null) {
            return false;
        }
        Object conditions = berry.getClass().getMethod("getSpawnConditions").invoke(berry);
        if (!(conditions instanceof List<?> list) || list.isEmpty()) {
            return false;
        }
        Object preferred = berry.getClass().getMethod("getPreferredBiomeTags").invoke(berry);
        boolean hasKnown = false;
        boolean preferredPass = false;
        // Tags that resolve to no semantic are ignored, so a berry with only unrecognised tags
        // skips the gate.
        if (preferred instanceof Iterable<?> tags) {
            for (Object tag : tags) {
                CobblemonBiomeSemanticResolver.Semantic semantic = CobblemonBiomeSemanticResolver.resolveId(resourceLocation(tag));
                if (semantic != null) {
                    hasKnown = true;
                    // One passing known tag is enough; the loop still visits every tag.
                    preferredPass |= isDelegated(semantic) || SpawnEcologyEvaluator.matches(semantic, environment);
                }
            }
        }
        if (hasKnown && !preferredPass) {
            return false;
        }
        for (Object condition : list) {
            try {
                Object tag = condition.getClass().getMethod("getBiome").invoke(condition);
                CobblemonBiomeSemanticResolver.Semantic semantic = CobblemonBiomeSemanticResolver.resolveId(resourceLocation(tag));
                // An unrecognised or delegated condition biome counts as a fit, so only a known,
                // evaluable semantic can reject a condition.
                if (semantic == null || isDelegated(semantic) || SpawnEcologyEvaluator.matches(semantic, environment)) {
                    return true;
                }
            } catch (NoSuchMethodException ignored) {
                // Condition cannot be evaluated; keep the berry.
                return true;
            }
        }
        // Reached when every condition resolved to a known failing semantic. Example: preferred
        // FOREST passes on forest density but the only condition OCEAN fails on land, so the berry
        // is dropped; without known preferred tags it would be kept.
        return !hasKnown;
    }

    /**
     * None of these semantics has a branch in SpawnEcologyEvaluator.matches, which would return
     * false for them, so they pass without an environment check.
     */
    private static boolean isDelegated(CobblemonBiomeSemanticResolver.Semantic semantic) {
        return semantic == CobblemonBiomeSemanticResolver.Semantic.MAGICAL
                || semantic == CobblemonBiomeSemanticResolver.Semantic.SPOOKY
                || semantic == CobblemonBiomeSemanticResolver.Semantic.RUINS
                || semantic == CobblemonBiomeSemanticResolver.Semantic.STRUCTURE
                || semantic == CobblemonBiomeSemanticResolver.Semantic.CAVE
                || semantic == CobblemonBiomeSemanticResolver.Semantic.LUSH_CAVE
                || semantic == CobblemonBiomeSemanticResolver.Semantic.DRIPSTONE
                || semantic == CobblemonBiomeSemanticResolver.Semantic.ROCKY
                || semantic == CobblemonBiomeSemanticResolver.Semantic.CLIFF;
    }

    private static String biomeId(Holder<?> holder) throws ReflectiveOperationException {
        Object optional = holder.getClass().getMethod("unwrapKey").invoke(holder);
        // An unbound holder has no key and yields an empty id.
        Object key = optional.getClass().getMethod("orElse", Object.class).invoke(optional, (Object) null);
        if (key == null) {
            return "";
        }
        Object id = key.getClass().getMethod("location").invoke(key);
        return id.toString();
    }

    /**
     * Uses location() when present, else toString with every '#' removed; case is kept because
     * resolveId lowercases.
     */
    private static String resourceLocation(Object value) throws ReflectiveOperationException {
        if (value == null) {
            return null;
        }
        try {
            Object result = value.getClass().getMethod("location").invoke(value);
            return result.toString();
        } catch (NoSuchMethodException ignored) {
            return value.toString().replace("#", "");
        }
    }
}
