/*
 * Runs the tfccompat prospect command in small test worlds and checks its report lines, its
 * stamina charge, its refusals, its choice of Pokémon by UUID and the guided walk after a find. It
 * also checks the direction, abundance and step rules on their own. Since run returns only the
 * chat lines the command produced, each expected list is the whole reply.
 */
package dev.fendavan.tfccobblemoncompat;

import static dev.fendavan.tfccobblemoncompat.TestHost.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.fendavan.cobblemonfieldsurvival.StandaloneActionEngine;
import com.fendavan.cobblemonfieldsurvival.field.PokemonStaminaAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class ProspectTest {
    private static final String PROSPECT = "tfccompat prospect";

    @Test
    void reportsEachOreKindNearestFirstAndChargesStamina() {
        TestHost.World world = new TestHost.World();
        Pokemon geodude = new Pokemon("geodude", "rock", "ground");
        PokemonEntity entity = world.sendOut(geodude, 2.5D, 0.5D);
        // Rich, poor and normal native copper join into one entry of three blocks, which counts as
        // traces. From the Geodude's block (2, 0), the nearest of them lies at dx 3, dz 4, so it
        // is 5 blocks away to the southeast.
        world.ore("rich", "native_copper", 5, 64, 4);
        world.ore("poor", "native_copper", 5, 63, 4);
        world.ore("normal", "native_copper", 6, 64, 4);
        // Twelve cassiterite blocks stand in a column at dz -10, which gives a small amount to the
        // north. The top block, at y 61, is 3 below the Pokémon's y 64, so it reads as below.
        for (int y = 50; y < 62; y++) {
            world.ore("normal", "cassiterite", 2, y, -10);
        }
        // This hematite is 25 blocks east, past the 24-block reach, so the report leaves it out.
        world.ore("rich", "hematite", 27, 64, 0);

        assertEquals(List.of(
                "Geodude senses ore nearby:",
                "Native Copper in Granite: traces, to the southeast, at about the same depth, 5 blocks away",
                "Cassiterite in Granite: a small amount, to the north, below, 10 blocks away"),
                world.run(PROSPECT));
        // A successful order leaves 95 stamina and starts guidance toward the find.
        assertEquals(95.0D, PokemonStaminaAccess.current(geodude));
        assertTrue(ProspectGuidanceService.isActive(entity.getUUID()));
    }

    @Test
    void skipsUnloadedChunksAndBlocksOutsideTfcYetChargesStamina() {
        TestHost.World world = new TestHost.World();
        Pokemon geodude = new Pokemon("geodude", "rock");
        world.sendOut(geodude, 2.5D, 0.5D);
        world.ore("rich", "native_copper", 20, 63, 20);
        // The only copper is in an unloaded chunk. The prospectable block at (4, 63, 0) is
        // registered under othermod, not tfc. Neither counts, yet the order is still charged.
        world.level.unloadChunk(new BlockPos(20, 63, 20));
        Block foreign = new Block();
        BuiltInRegistries.BLOCK.register(id("othermod:ore"), foreign).bindTags(List.of(TFCBlocks.PROSPECTABLE));
        world.level.setBlockAndUpdate(new BlockPos(4, 63, 0), foreign.defaultBlockState());

        assertEquals(List.of("Geodude senses no ore within 24 blocks."), world.run(PROSPECT));
        assertEquals(95.0D, PokemonStaminaAccess.current(geodude));
    }

    @Test
    void eachRefusalGivesItsOwnMessageAndChargesNothing() {
        TestHost.World world = new TestHost.World();
        // All three fail with one message: a Water type, a fainted Onix, and a healthy Onix 65
        // blocks from the player, beyond the 64-block reach.
        world.sendOut(new Pokemon("psyduck", "water"), -2.5D, 0.5D);
        Pokemon fainted = new Pokemon("onix", "rock");
        fainted.setCurrentHealth(0);
        world.sendOut(fainted, 1.5D, 0.5D);
        world.sendOut(new Pokemon("onix", "rock"), 65.5D, 0.5D);
        assertEquals(List.of("No Rock, Ground or Steel Pokémon of yours is out within 64 blocks."), world.run(PROSPECT));

        Pokemon geodude = new Pokemon("geodude", "rock");
        PokemonEntity entity = world.sendOut(geodude, 2.5D, 0.5D);
        // Starting a field job with true makes the Geodude busy. Calling finish releases it so
        // that the stamina refusal can be reached next.
        StandaloneActionEngine.INSTANCE.start(entity.getUUID(), true);
        assertEquals(List.of("Geodude is busy with another field job."), world.run(PROSPECT));
        StandaloneActionEngine.INSTANCE.finish(entity.getUUID());

        // With 4 stamina the order is refused, and the 4 is left untouched.
        PokemonStaminaAccess.setFromAction(geodude, 4.0D);
        assertEquals(List.of("Geodude is too tired to prospect."), world.run(PROSPECT));
        assertEquals(4.0D, PokemonStaminaAccess.current(geodude));
    }

    @Test
    void aUuidPicksThatPokemonOverANearerOne() {
        TestHost.World world = new TestHost.World();
        PokemonEntity near = world.sendOut(new Pokemon("geodude", "rock"), 1.5D, 0.5D);
        PokemonEntity far = world.sendOut(new Pokemon("onix", "steel"), 20.5D, 0.5D);
        world.ore("normal", "hematite", 22, 63, 0);

        // The UUID names the Onix 20 blocks out, although the Geodude stands 1 block from the
        // player, and only the Onix is then guided.
        assertEquals("cobblemon.species.onix.name senses ore nearby:", world.run(PROSPECT + " " + far.getUUID()).getFirst());
        assertTrue(ProspectGuidanceService.isActive(far.getUUID()));
        assertFalse(ProspectGuidanceService.isActive(near.getUUID()));
    }

    @Test
    void theConsoleGetsTheFailureMessageAndAMalformedUuidIsASyntaxError() {
        TestHost.World world = new TestHost.World();
        Pokemon geodude = new Pokemon("geodude", "rock");
        world.sendOut(geodude, 2.5D, 0.5D);
        List<Component> console = new ArrayList<>();
        // This source is built from a plain message sink and null, with no player behind it, and
        // it receives the failure message.
        world.server.getCommands().performPrefixedCommand(new CommandSourceStack(console::add, null), PROSPECT);

        assertEquals("Prospecting failed.", console.getFirst().getString());
        // A text that is not a UUID fails parsing. Neither this case nor the console run charges
        // the Geodude.
        assertEquals(List.of("Invalid UUID"), world.run(PROSPECT + " not-a-uuid"));
        assertEquals(PokemonStaminaAccess.MAXIMUM, PokemonStaminaAccess.current(geodude));
    }

    @Test
    void guidanceWalksOntoANearOreAndBulldozes() {
        TestHost.World world = new TestHost.World();
        PokemonEntity entity = world.sendOut(new Pokemon("geodude", "rock"), 2.5D, 0.5D);
        // The hematite lies at dx 4, dz 4, about 5.7 blocks away, which is near enough to walk
        // onto. The Pokémon must end within 1.35 of the block centre (6.5, 4.5), and the player
        // receives a bulldoze animation.
        world.ore("normal", "hematite", 6, 63, 4);
        world.run(PROSPECT);
        world.tickWhileGuided(entity);

        assertFalse(ProspectGuidanceService.isActive(entity.getUUID()));
        PlayPosableAnimationPacket packet = (PlayPosableAnimationPacket) world.player.getReceivedPackets().getFirst();
        assertEquals(entity.getId(), packet.entityId());
        assertEquals("bulldoze", packet.animation().iterator().next());
        assertTrue(Math.hypot(entity.getX() - 6.5D, entity.getZ() - 4.5D) <= 1.35D);
    }

    @Test
    void guidanceStopsEightBlocksShortOfAFarOreAndCriesAtThePlayer() {
        TestHost.World world = new TestHost.World();
        PokemonEntity entity = world.sendOut(new Pokemon("geodude", "rock"), 2.5D, 0.5D);
        // This hematite is 20 blocks south. The Pokémon takes one step of at most 8 blocks, from z
        // 0.5 to about 8.5, then cries while looking at the player.
        world.ore("normal", "hematite", 2, 63, 20);
        world.run(PROSPECT);
        world.tickWhileGuided(entity);

        PlayPosableAnimationPacket packet = (PlayPosableAnimationPacket) world.player.getReceivedPackets().getFirst();
        assertEquals(Set.of("cry"), packet.animation());
        assertSame(world.player, entity.getLookControl().getLookTarget());
        assertTrue(Math.abs(entity.getZ() - 8.5D) <= 1.35D);
    }

    @Test
    void aNewOrderReplacesTheOldAndGuidanceEndsWhenThePlayerLeaves() {
        TestHost.World world = new TestHost.World();
        PokemonEntity entity = world.sendOut(new Pokemon("geodude", "rock"), 2.5D, 0.5D);
        world.ore("normal", "hematite", 2, 63, 20);
        // After one tick of guidance, a second order is still answered in full.
        world.run(PROSPECT);
        world.server.tickServer();

        assertEquals("Geodude senses ore nearby:", world.run(PROSPECT).getFirst());
        // Removing the player ends guidance on the next tick, and no animation is sent.
        world.server.getPlayerList().remove(world.player);
        world.server.tickServer();
        assertFalse(ProspectGuidanceService.isActive(entity.getUUID()));
        assertTrue(world.player.getReceivedPackets().isEmpty());
    }

    @Test
    void directionDepthAndAbundanceRules() {
        assertEquals("here", ProspectDirection.horizontal(0, 0));
        // Negative z is north. In (1, 9) the small x part is dropped, which gives plain south.
        assertEquals("northeast", ProspectDirection.horizontal(3, -3));
        assertEquals("south", ProspectDirection.horizontal(1, 9));
        assertEquals("west", ProspectDirection.horizontal(-5, 1));
        assertEquals("above", ProspectDirection.vertical(3));
        // A rise of 3 reads as above and a drop of 3 as below, while a drop of 2 is still the same
        // depth.
        assertEquals("at about the same depth", ProspectDirection.vertical(-2));
        assertEquals("below", ProspectDirection.vertical(-3));
        // The values give traces at 9, small at 10, medium at 39, large at 40 and very large at
        // 80.
        assertEquals("traces", ProspectDirection.abundance(9));
        assertEquals("small", ProspectDirection.abundance(10));
        assertEquals("medium", ProspectDirection.abundance(39));
        assertEquals("large", ProspectDirection.abundance(40));
        assertEquals("very large", ProspectDirection.abundance(80));
    }

    @Test
    void guidanceStepsAtMostTheMaximumAndArrivesOnTheTolerance() {
        // From the origin toward (20, 0) with a maximum step of 8, the destination stops at (8, 0)
        // and is not marked arrived. Toward (6, 8), which is 10 away, a step of 10 reaches it
        // exactly and it is marked arrived.
        assertEquals(new ProspectGuidanceRules.Destination(8.0D, 0.0D, false),
                ProspectGuidanceRules.destination(0.0D, 0.0D, 20.0D, 0.0D, 8.0D));
        assertEquals(new ProspectGuidanceRules.Destination(6.0D, 8.0D, true),
                ProspectGuidanceRules.destination(0.0D, 0.0D, 6.0D, 8.0D, 10.0D));
        // Arrival is inclusive: a distance of 5 counts with a tolerance of 5 but not with 4.99.
        assertTrue(ProspectGuidanceRules.arrived(0.0D, 0.0D, 3.0D, 4.0D, 5.0D));
        assertFalse(ProspectGuidanceRules.arrived(0.0D, 0.0D, 3.0D, 4.0D, 4.99D));
    }
}
