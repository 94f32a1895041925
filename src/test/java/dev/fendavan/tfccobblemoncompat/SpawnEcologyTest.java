/*
 * Checks how TFC biomes join Cobblemon spawning. At server load, spawn entries with a biome tag
 * the resolver knows gain the TFC biomes. On TFC land those entries are then judged by TFC chunk
 * data, such as forest type and landform, while other biomes keep Cobblemon's tag answer. Berry
 * groves on TFC land are filtered the same way, and the resolver and the evaluator are also tested
 * alone.
 */
package dev.fendavan.tfccobblemoncompat;

import static dev.fendavan.tfccobblemoncompat.TestHost.biome;
import static dev.fendavan.tfccobblemoncompat.TestHost.biomeTag;
import static dev.fendavan.tfccobblemoncompat.TestHost.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.berry.Berry;
import com.cobblemon.mod.common.api.berry.BerrySpawnCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeIdentifierCondition;
import com.cobblemon.mod.common.api.conditional.RegistryLikeTagCondition;
import com.cobblemon.mod.common.api.spawning.condition.CompositeSpawningCondition;
import com.cobblemon.mod.common.api.spawning.condition.SpawningCondition;
import com.cobblemon.mod.common.api.spawning.context.SpawningContext;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.block.BerryBlock;
import com.cobblemon.mod.common.world.feature.BerryGroveFeature;

import dev.fendavan.tfccobblemoncompat.spawn.CobblemonBiomeSemanticResolver;
import dev.fendavan.tfccobblemoncompat.spawn.CobblemonBiomeSemanticResolver.Semantic;
import dev.fendavan.tfccobblemoncompat.spawn.SpawnEcologyEvaluator;
import dev.fendavan.tfccobblemoncompat.spawn.TFCEnvironmentSnapshot;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.dries007.tfc.world.chunkdata.ChunkData;
import net.dries007.tfc.world.chunkdata.ForestType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

import org.junit.jupiter.api.Test;

class SpawnEcologyTest {
    /**
     * One biome registry is shared by every test here. TFC_PLAINS carries the plains, desert and
     * cave tags but no forest tag, and TFC_OCEAN carries no tags.
     */
    private static final Registry<Biome> BIOMES = new Registry<>(Registries.BIOME);
    private static final Holder<Biome> TFC_PLAINS =
            biome(BIOMES, "tfc:plains", "cobblemon:is_plains", "cobblemon:is_desert", "cobblemon:is_cave");
    private static final Holder<Biome> TFC_OCEAN = biome(BIOMES, "tfc:ocean");
    private static final Holder<Biome> FOREST = biome(BIOMES, "minecraft:forest", "cobblemon:is_forest");
    private static final Holder<Biome> PLAINS = biome(BIOMES, "minecraft:plains", "cobblemon:is_plains", "cobblemon:is_desert");
    private static final BlockPos POSITION = new BlockPos(8, 64, 8);

    /**
     * JUnit gives each test method its own instance, so each test gets a fresh server over that
     * registry.
     */
    private final MinecraftServer server = TestHost.server(BIOMES);

    private static SpawningCondition tagged(String tag) {
        return new SpawningCondition(Set.of(new RegistryLikeTagCondition<>(biomeTag(tag))));
    }

    private static SpawningCondition named(String biome) {
        return new SpawningCondition(Set.of(new RegistryLikeIdentifierCondition<>(id(biome))));
    }

    private ServerLevel level(Holder<Biome> biome, ForestType forest) {
        ServerLevel level = TestHost.level(server, UUID.randomUUID().toString(), biome);
        // Fills the chunk data at POSITION with fixed values and the forest type under test before
        // any spawn check reads it.
        ChunkData.get(level, POSITION).generate(12.0F, 200.0F, forest);
        return level;
    }

    private boolean spawns(String tag, Holder<Biome> biome, ForestType forest) {
        SpawnDetail detail = new SpawnDetail(List.of(tagged(tag)), null);
        // The entry is loaded first, as a server would do, before it is asked about the context.
        detail.onServerLoad(server);
        return detail.isSatisfiedBy(new SpawningContext(level(biome, forest), POSITION));
    }

    @Test
    void serverLoadAddsTfcBiomesOnlyToEntriesWithAKnownBiomeTag() {
        SpawnDetail forest = new SpawnDetail(List.of(tagged("cobblemon:is_forest")), null);
        SpawnDetail plains = new SpawnDetail(List.of(named("minecraft:plains")), null);
        SpawnDetail nested = new SpawnDetail(List.of(named("minecraft:plains")),
                new CompositeSpawningCondition(List.of(tagged("cobblemon:is_ocean"))));
        for (SpawnDetail detail : List.of(forest, plains, nested)) {
            detail.onServerLoad(server);
        }

        // tfc:plains and tfc:ocean are added even though neither carries the forest tag, because
        // is_forest is a known tag. A bare biome id gains nothing, but a known tag inside the
        // composite condition is enough.
        assertEquals(Set.of(id("minecraft:forest"), id("tfc:plains"), id("tfc:ocean")), forest.getValidBiomes());
        assertEquals(Set.of(id("minecraft:plains")), plains.getValidBiomes());
        assertEquals(Set.of(id("minecraft:plains"), id("tfc:plains"), id("tfc:ocean")), nested.getValidBiomes());
    }

    @Test
    void forestEntriesFollowTheTfcForestDensity() {
        // TFC plains have no forest tag, yet NORMAL forest lets a forest entry spawn there and
        // NONE stops it.
        assertTrue(spawns("cobblemon:is_forest", TFC_PLAINS, ForestType.NORMAL));
        assertFalse(spawns("cobblemon:is_forest", TFC_PLAINS, ForestType.NONE));
    }

    @Test
    void oceanEntriesFollowTheTfcLandform() {
        // TFC plains fail an ocean entry and the untagged TFC ocean passes, so the landform
        // decides here, not the tags.
        assertFalse(spawns("cobblemon:is_ocean", TFC_PLAINS, ForestType.NONE));
        assertTrue(spawns("cobblemon:is_ocean", TFC_OCEAN, ForestType.NONE));
    }

    @Test
    void cobblemonKeepsItsOwnAnswerOutsideTfcAndForDeferredSemantics() {
        // Outside TFC the tags decide: the vanilla forest passes with no forest data, and vanilla
        // plains fail even with DENSE. The cave tag on TFC plains still counts, because that
        // semantic is left to Cobblemon.
        assertTrue(spawns("cobblemon:is_forest", FOREST, ForestType.NONE));
        assertFalse(spawns("cobblemon:is_forest", PLAINS, ForestType.DENSE));
        assertTrue(spawns("cobblemon:is_cave", TFC_PLAINS, ForestType.NONE));
    }

    @Test
    void berryGrovesOnTfcLandKeepOnlyBerriesThatFitTheLandform() {
        BerryBlock plainsBerry = berry("cobblemon:plains_berry", "cobblemon:is_plains");
        BerryBlock desertBerry = berry("cobblemon:desert_berry", "cobblemon:is_desert");
        ServerLevel tfc = level(TFC_PLAINS, ForestType.NONE);
        ServerLevel vanilla = level(PLAINS, ForestType.NONE);
        BerryGroveFeature grove = new BerryGroveFeature();

        // TFC plains carry both berry tags, but only the plains berry fits the plains landform, so
        // the desert berry's spot beside it stays air. On vanilla plains both berries are placed.
        assertTrue(grove.place(new FeaturePlaceContext(tfc, POSITION)));
        assertEquals(plainsBerry, tfc.getBlockState(POSITION).getBlock());
        assertEquals(Blocks.AIR, tfc.getBlockState(POSITION.offset(1, 0, 0)).getBlock());
        assertTrue(grove.place(new FeaturePlaceContext(vanilla, POSITION)));
        assertEquals(plainsBerry, vanilla.getBlockState(POSITION).getBlock());
        assertEquals(desertBerry, vanilla.getBlockState(POSITION.offset(1, 0, 0)).getBlock());
    }

    private static BerryBlock berry(String id, String tag) {
        // Each berry both grows wild in and prefers its one tag. It is put in the global block
        // registry, where the berry helper finds wild berries.
        BerryBlock bush = new BerryBlock(new Berry(List.of(new BerrySpawnCondition(biomeTag(tag))), List.of(biomeTag(tag))));
        BuiltInRegistries.BLOCK.register(id(id), bush);
        return bush;
    }

    @Test
    void resolverReadsTagsAndIdsAndStopsAtUnknownCobblemonTags() {
        // A leading # and upper case are tolerated. A plain id such as frozen_river maps to RIVER,
        // and an unknown Cobblemon tag yields null.
        assertEquals(Semantic.FOREST, CobblemonBiomeSemanticResolver.resolveId("#Cobblemon:IS_FOREST"));
        assertEquals(Semantic.RIVER, CobblemonBiomeSemanticResolver.resolve(
                new RegistryLikeIdentifierCondition<>(id("minecraft:frozen_river"))));
        assertEquals(null, CobblemonBiomeSemanticResolver.resolve(
                new RegistryLikeTagCondition<>(biomeTag("cobblemon:is_sky"))));
    }

    @Test
    void evaluatorLetsUnknownClimatePassAndJudgesLandform() {
        // The NaN snapshot is the unknown climate under test. It passes jungle and grassland, but
        // desert still fails on the plains landform.
        TFCEnvironmentSnapshot unknown = new TFCEnvironmentSnapshot(true, "tfc:plains", "plains", Float.NaN, Float.NaN, -1, false, 64);
        assertTrue(SpawnEcologyEvaluator.matches(Semantic.JUNGLE, unknown));
        assertTrue(SpawnEcologyEvaluator.matches(Semantic.GRASSLAND, unknown));
        assertFalse(SpawnEcologyEvaluator.matches(Semantic.DESERT, unknown));
        // A dune sea landform passes desert, while this mountains snapshot fails peak.
        assertTrue(SpawnEcologyEvaluator.matches(Semantic.DESERT,
                new TFCEnvironmentSnapshot(true, "tfc:dune_sea", "dune_sea", 25.0F, 100.0F, 0, false, 64)));
        assertFalse(SpawnEcologyEvaluator.matches(Semantic.PEAK,
                new TFCEnvironmentSnapshot(true, "tfc:mountains", "mountains", 0.0F, 100.0F, 0, false, 119)));
        TFCEnvironmentSnapshot saltMarsh = new TFCEnvironmentSnapshot(true, "tfc:salt_marsh", "salt_marsh", 20.0F, 400.0F, 0, false, 64);
        // A salt marsh is not taken as a swamp.
        assertFalse(SpawnEcologyEvaluator.matches(Semantic.SWAMP, saltMarsh));
        TFCEnvironmentSnapshot ocean = new TFCEnvironmentSnapshot(true, "tfc:ocean", "ocean", 16.0F, 300.0F, -1, false, 60);
        // One ocean snapshot fits both temperate and lukewarm oceans but not warm.
        assertTrue(SpawnEcologyEvaluator.matches(Semantic.TEMPERATE_OCEAN, ocean));
        assertTrue(SpawnEcologyEvaluator.matches(Semantic.LUKEWARM_OCEAN, ocean));
        assertFalse(SpawnEcologyEvaluator.matches(Semantic.WARM_OCEAN, ocean));
    }
}
