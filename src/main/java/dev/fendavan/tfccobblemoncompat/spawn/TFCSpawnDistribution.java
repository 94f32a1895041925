/*
 * Bridges Cobblemon spawn checks to TFC climate data entirely through reflection, so a changed
 * Cobblemon or TFC API is logged once and falls back to default behaviour instead of failing the
 * spawn. A caller brackets biome condition checks with beginConditionEvaluation and
 * endConditionEvaluation. These store the spawning context in a thread-local that
 * translateBiomeCondition reads. translateBiomeCondition returns a verdict from
 * SpawnEcologyEvaluator for TFC positions and null to defer otherwise. indexSpawnEntry widens an
 * entry's valid biome set to every TFC biome, and evaluateSpawnEntry returns TRUE at TFC
 * positions; both act only on entries whose biome conditions resolve to a semantic.
 */
package dev.fendavan.tfccobblemoncompat.spawn;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public final class TFCSpawnDistribution {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Read once at class initialization; Boolean.getBoolean is true only when the system property
     * equals "true", ignoring case, and the messages go out at debug level, so the logger must
     * also allow debug output.
     */
    private static final boolean DEBUG = Boolean.getBoolean("tfc_cobblemon_compat.debug_spawn_ecology");
    /**
     * Caches the getConditions lookup per spawn detail class; WeakHashMap is not thread-safe, so
     * it is touched only inside the synchronized detailAccess.
     */
    private static final Map<Class<?>, DetailAccess> DETAIL_ACCESS = new WeakHashMap<>();
    /**
     * Holds the spawning context for the current thread only; if endConditionEvaluation is
     * skipped, later translateBiomeCondition calls on that thread read the stale context.
     */
    private static final ThreadLocal<Object> CONDITION_POSITION = new ThreadLocal<>();
    private static volatile boolean warnedAboutReflection;

    private TFCSpawnDistribution() {
    }

    public static void beginConditionEvaluation(Object spawningContext) {
        CONDITION_POSITION.set(spawningContext);
    }

    public static void endConditionEvaluation() {
        CONDITION_POSITION.remove();
    }

    /** Returns null when vanilla Cobblemon should use its unmodified condition semantics. */
    public static Boolean translateBiomeCondition(Object biomePredicate, Object registeredBiomeHolder) {
        // A null result here, and on every failure caught below, leaves Cobblemon's own check in
        // force; only TFC positions with a resolved semantic get a TRUE or FALSE verdict.
        try {
            Object spawningContext = CONDITION_POSITION.get();
            // No context is set outside a begin and end pair, so such calls defer.
            if (spawningContext == null) {
                return null;
            }
            TFCEnvironmentSnapshot environment = TFCEnvironmentSnapshot.capture(spawningContext);
            if (!environment.tfcBiome()) {
                return null;
            }
            CobblemonBiomeSemanticResolver.Semantic semantic = CobblemonBiomeSemanticResolver.resolve(biomePredicate);
            if (semantic == null) {
                return null;
            }
            // These nine semantics are left to Cobblemon even inside TFC biomes.
            if (semantic == CobblemonBiomeSemanticResolver.Semantic.MAGICAL
                    || semantic == CobblemonBiomeSemanticResolver.Semantic.SPOOKY
                    || semantic == CobblemonBiomeSemanticResolver.Semantic.RUINS
                    || semantic == CobblemonBiomeSemanticResolver.Semantic.STRUCTURE
                    || semantic == CobblemonBiomeSemanticResolver.Semantic.CAVE
                    || semantic == CobblemonBiomeSemanticResolver.Semantic.LUSH_CAVE
                    || semantic == CobblemonBiomeSemanticResolver.Semantic.DRIPSTONE
                    || semantic == CobblemonBiomeSemanticResolver.Semantic.ROCKY
                    || semantic == CobblemonBiomeSemanticResolver.Semantic.CLIFF) {
                return null;
            }
            boolean result = SpawnEcologyEvaluator.matches(semantic, environment);
            // The logged values come from the snapshot, so a forest of -1 means forest data could
            // not be read.
            if (DEBUG) {
                LOGGER.debug("TFC ecology {}: {} in {} ({}C, rainfall {}, forest {})",
                        result ? "accepted" : "rejected", semantic, environment.biome(),
                        environment.temperature(), environment.rainfall(), environment.forestDensity());
            }
            return result;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException error) {
            // LinkageError is caught too, so classes that fail to load or link also defer instead
            // of breaking the spawn check.
            warnOnce(error);
            return null;
        }
    }

    /** Evaluates Cobblemon's own predicate through its single-argument fits method. */
    public static boolean originalBiomeCondition(Object biomePredicate, Object registeredBiomeHolder) {
        try {
            // Class.getMethods returns methods in no set order. The first one-argument fits
            // overload that returns a Boolean decides, and an exception from any invoke ends the
            // scan with false through the catch below.
            for (Method method : biomePredicate.getClass().getMethods()) {
                if (!method.getName().equals("fits") || method.getParameterCount() != 1) {
                    continue;
                }
                Object result = method.invoke(biomePredicate, registeredBiomeHolder);
                if (result instanceof Boolean supported) {
                    return supported;
                }
            }
            // No suitable fits method, or none returning a Boolean, counts as not matching.
            return false;
        } catch (ReflectiveOperationException | RuntimeException error) {
            warnOnce(error);
            return false;
        }
    }

    /**
     * Adds every biome registered under the tfc namespace, such as tfc:plains, to the detail's
     * valid biome set, but only when one of its biome conditions resolves to a semantic. The set
     * is changed in place, and if it rejects add, the error is caught and logged once.
     */
    public static void indexSpawnEntry(Object spawnDetail, MinecraftServer server) {
        try {
            DetailAccess access = detailAccess(spawnDetail.getClass());
            if (!containsSemanticBiomeCondition(spawnDetail, access.conditions.invoke(spawnDetail))) {
                return;
            }
            @SuppressWarnings("unchecked")
            Set<ResourceLocation> validBiomes = (Set<ResourceLocation>) spawnDetail.getClass()
                    .getMethod("getValidBiomes").invoke(spawnDetail);
            // Running this again for the same entry changes nothing, since adding a key already in
            // the set leaves it as it was.
            for (ResourceLocation biome : server.registryAccess().registryOrThrow(Registries.BIOME).keySet()) {
                if ("tfc".equals(biome.getNamespace())) {
                    validBiomes.add(biome);
                }
            }
        } catch (ReflectiveOperationException | LinkageError | RuntimeException error) {
            warnOnce(error);
        }
    }

    /**
     * Never returns FALSE: TRUE at a TFC position when the entry has a semantic biome condition,
     * otherwise null so Cobblemon's own handling applies.
     */
    public static Boolean evaluateSpawnEntry(Object spawnDetail, Object spawningContext) {
        try {
            if (!TFCEnvironmentSnapshot.capture(spawningContext).tfcBiome()) {
                return null;
            }
            DetailAccess access = detailAccess(spawnDetail.getClass());
            return containsSemanticBiomeCondition(spawnDetail, access.conditions.invoke(spawnDetail)) ? Boolean.TRUE : null;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException error) {
            warnOnce(error);
            return null;
        }
    }

    /**
     * Returns true at the first biome of any condition that CobblemonBiomeSemanticResolver maps to
     * a semantic. A non-iterable value, null conditions and conditions whose getBiomes result is
     * not iterable are passed over.
     */
    private static boolean containsSemanticBiomeCondition(Object conditionsValue) {
        if (!(conditionsValue instanceof Iterable<?> conditions)) {
            return false;
        }
        for (Object condition : conditions) {
            if (condition == null) {
                continue;
            }
            try {
                // Only ReflectiveOperationException is caught for each condition; a
                // RuntimeException from resolve reaches the public caller's catch.
                Object biomesValue = condition.getClass().getMethod("getBiomes").invoke(condition);
                if (!(biomesValue instanceof Iterable<?> biomes)) {
                    continue;
                }
                for (Object biome : biomes) {
                    if (CobblemonBiomeSemanticResolver.resolve(biome) != null) {
                        return true;
                    }
                }
            } catch (ReflectiveOperationException ignored) {
                // Conditions without a usable getBiomes method are skipped.
            }
        }
        return false;
    }

    /**
     * Checks the detail's direct conditions first, then the conditions of its composite condition,
     * one level deep; a missing getCompositeCondition or getConditions method counts as no match.
     */
    private static boolean containsSemanticBiomeCondition(Object spawnDetail, Object conditionsValue) {
        if (containsSemanticBiomeCondition(conditionsValue)) {
            return true;
        }
        try {
            Object composite = spawnDetail.getClass().getMethod("getCompositeCondition").invoke(spawnDetail);
            if (composite == null) {
                return false;
            }
            Object nested = composite.getClass().getMethod("getConditions").invoke(composite);
            return containsSemanticBiomeCondition(nested);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    /**
     * Synchronized because DETAIL_ACCESS is a WeakHashMap. A failed getMethod lookup is not
     * cached, so it is retried on the next call.
     */
    private static synchronized DetailAccess detailAccess(Class<?> detailClass) throws ReflectiveOperationException {
        DetailAccess cached = DETAIL_ACCESS.get(detailClass);
        if (cached != null) {
            return cached;
        }
        DetailAccess access = new DetailAccess(detailClass.getMethod("getConditions"));
        DETAIL_ACCESS.put(detailClass, access);
        return access;
    }

    private static void warnOnce(Throwable error) {
        // Only the first failure is logged, with its stack trace; later ones are silent whatever
        // their cause.
        if (!warnedAboutReflection) {
            warnedAboutReflection = true;
            LOGGER.warn("TFC Cobblemon ecology adapter failed open after an API mismatch", error);
        }
    }

    /**
     * Holds the reflected getConditions method for one detail class.
     */
    private record DetailAccess(Method conditions) {
    }
}
