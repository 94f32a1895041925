/*
 * Checks the field-survival catalogs, the mining reward host rules and the ore family rules, which
 * the prospect feature widens. It also checks the hold that a running prospect takes on a
 * Pokémon's movement. The catalog checks compare ordered id lists, so prospect must come after
 * follow and mine, not merely be present.
 */
package dev.fendavan.tfccobblemoncompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.fendavan.cobblemonfieldsurvival.StandaloneActionEngine;
import com.fendavan.cobblemonfieldsurvival.TunnelDiscoveryLootTable;
import com.fendavan.cobblemonfieldsurvival.action.FieldActionCatalog;
import com.fendavan.cobblemonfieldsurvival.action.FieldCommandCatalog;
import com.fendavan.cobblemonfieldsurvival.tunnel.OreVeinRules;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FieldSurvivalHooksTest {
    @BeforeAll
    static void start() {
        // Constructs the mod once and registers the normal hematite ore before any test reads a
        // catalog or builds a world.
        TestHost.start();
    }

    /**
     * Gives the action ids offered to this Pokémon when it is also the whole party passed in.
     */
    private static List<String> actionIds(Pokemon pokemon) {
        return FieldActionCatalog.forPokemon(pokemon, List.of(pokemon)).stream().map(FieldActionCatalog.Entry::id).toList();
    }

    @Test
    void actionCatalogOffersProspectOnceToRockGroundAndSteelTypes() {
        Pokemon magnemite = new Pokemon("magnemite", "electric", "Steel");
        assertEquals(List.of("follow", "mine", "prospect"), actionIds(magnemite));
        // With an empty list as the second argument, the last entry, prospect, is still available
        // to a Steel type such as Magnemite.
        assertEquals(FieldActionCatalog.Availability.AVAILABLE,
                FieldActionCatalog.forPokemon(magnemite, List.of()).getLast().availability());
        // A Water type gets no prospect entry at all, not one marked unavailable.
        assertEquals(List.of("follow", "mine"), actionIds(new Pokemon("psyduck", "water")));
    }

    @Test
    void commandCatalogEndsWithProspect() {
        Map<String, FieldCommandCatalog.Descriptor> descriptors = FieldCommandCatalog.buildDescriptors();
        assertEquals(List.of("follow", "mine", "prospect"), List.copyOf(descriptors.keySet()));
        assertEquals("context:tfccompat prospect", descriptors.get("prospect").command());
    }

    @Test
    void miningRewardHostsWidenToExistingTfcRockAndOre() {
        assertTrue(TunnelDiscoveryLootTable.eligibleHost("minecraft:stone"));
        assertTrue(TunnelDiscoveryLootTable.eligibleHost("tfc:rock/raw/granite"));
        // A leading space and an upper-case namespace are tolerated. Granite counts as a host
        // rock, but marble and dirt do not.
        assertTrue(TunnelDiscoveryLootTable.eligibleHost(" TFC:ore/poor_cassiterite/granite"));
        assertFalse(TunnelDiscoveryLootTable.eligibleHost("tfc:rock/raw/marble"));
        assertFalse(TunnelDiscoveryLootTable.eligibleHost("minecraft:dirt"));
    }

    @Test
    void oreVeinRulesJoinTheGradesOfOneTfcMineral() {
        assertTrue(OreVeinRules.isOre("tfc:ore/rich_native_copper/granite"));
        // The rich_ grade and the /granite rock suffix drop out, which gives
        // tfc:ore/native_copper. A vanilla ore loses its deepslate_ prefix in the same way.
        assertEquals("tfc:ore/native_copper", OreVeinRules.family("tfc:ore/rich_native_copper/granite"));
        assertEquals("minecraft:iron_ore", OreVeinRules.family("minecraft:deepslate_iron_ore"));
        assertFalse(OreVeinRules.isOre("tfc:rock/raw/granite"));
        assertEquals("tfc:rock/raw/granite", OreVeinRules.family("tfc:rock/raw/granite"));
        // Mithril is refused even in the tfc:ore path shape, and a block that is not an ore keeps
        // its own id as its family.
        assertFalse(OreVeinRules.isOre("tfc:ore/rich_mithril/granite"));
    }

    @Test
    void aRunningProspectOwnsThePokemonsMovement() {
        TestHost.World world = new TestHost.World();
        PokemonEntity entity = world.sendOut(new Pokemon("geodude", "rock"), 2.5D, 0.5D);
        world.ore("normal", "hematite", 2, 63, 20);
        StandaloneActionEngine engine = StandaloneActionEngine.INSTANCE;
        UUID uuid = entity.getUUID();
        assertFalse(engine.foregroundActionOwnsMovement(uuid));

        // Before this order the Pokémon's movement was free. The prospect makes it active,
        // follow-locked and the owner of its movement.
        world.run("tfccompat prospect");
        assertTrue(engine.isFieldActionActive(uuid));
        assertTrue(engine.isOwnerFollowLocked(uuid));
        assertTrue(engine.foregroundActionOwnsMovement(uuid));
        UUID digger = UUID.randomUUID();
        // A job started with false for a random id is active but does not lock following.
        engine.start(digger, false);
        assertTrue(engine.isFieldActionActive(digger));
        assertFalse(engine.isOwnerFollowLocked(digger));

        // When guidance ends, the prospect's field action must end with it.
        world.tickWhileGuided(entity);
        assertFalse(engine.isFieldActionActive(uuid));
    }
}
