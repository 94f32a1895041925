// Stand-in for Cobblemon's SpawnDetail: one spawn entry, the biomes it may use and its conditions.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.condition.CompositeSpawningCondition;
import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;
import com.cobblemon.mod.common.api.spawning.context.SpawningContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;

public class SpawnDetail {
    private final List<SpawningCondition> conditions;
    private final CompositeSpawningCondition compositeCondition;
    private final Set<ResourceLocation> validBiomes = new HashSet<>();

    /** The composite condition may be null. */
    public SpawnDetail(List<SpawningCondition> conditions, CompositeSpawningCondition compositeCondition) {
        this.conditions = conditions;
        this.compositeCondition = compositeCondition;
    }

    public List<SpawningCondition> getConditions() {
        return conditions;
    }

    public CompositeSpawningCondition getCompositeCondition() {
        return compositeCondition;
    }

    public Set<ResourceLocation> getValidBiomes() {
        return validBiomes;
    }

    /** Collects the server's biomes that some condition's biome conditions fit; no conditions allow all. */
    public void onServerLoad(MinecraftServer server) {
        validBiomes.clear();
        Registry<Biome> biomes = server.registryAccess().registryOrThrow(Registries.BIOME);
        for (ResourceLocation id : biomes.keySet()) {
            Holder<Biome> biome = biomes.getHolder(id).orElseThrow();
            if (conditions.isEmpty() || conditions.stream().anyMatch(condition -> condition.getBiomes().isEmpty()
                    || condition.getBiomes().stream().anyMatch(test -> test.fits(biome)))) {
                validBiomes.add(id);
            }
        }
    }

    /** The context's biome must be valid, then any condition must fit. */
    public boolean isSatisfiedBy(SpawningContext context) {
        if (!validBiomes.contains(context.getBiomeName())) {
            return false;
        }
        return conditions.isEmpty() || conditions.stream().anyMatch(condition -> condition.fits(context));
    }
}
