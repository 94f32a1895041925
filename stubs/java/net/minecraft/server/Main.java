// Stand-in for the Minecraft server's entry point, playing the host for an example: boots with the loader
// stand-in's mixins, constructs the mod, starts a small TFC world with one player, a Rock-type and a Water-type
// Pokémon and three ores, runs each line of standard input as that player's command, ticks the server until the
// Pokémon's guidance ends, and prints every chat line and packet that the player received.
package net.minecraft.server;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.fendavan.tfccobblemoncompat.ProspectGuidanceService;
import dev.fendavan.tfccobblemoncompat.TFCCobblemonCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

public final class Main {
    /** A guidance lasts at most six seconds, 120 ticks; this bound only guards the example. */
    private static final int MAXIMUM_TICKS = 400;

    private Main() {}

    public static void main(String[] args) throws IOException {
        new TFCCobblemonCompat();
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        MinecraftServer server = new MinecraftServer(new RegistryAccess(biomes));
        ServerLevel level = server.createLevel(Level.OVERWORLD,
                biomes.register(ResourceLocation.fromNamespaceAndPath("tfc", "plains"), new Biome()));
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 63, z), TFCBlocks.RAW_GRANITE.defaultBlockState());
            }
        }
        placeOres(level, "native_copper", new BlockPos(12, 61, 6), 3);
        placeOres(level, "cassiterite", new BlockPos(-12, 56, -9), 2);
        placeOres(level, "hematite", new BlockPos(20, 68, 1), 1);

        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(0.5D, 64.0D, 0.5D);
        server.getPlayerList().placeNewPlayer(player);
        Entity geodude = sendOut(player, new Pokemon("geodude", "rock", "ground"), 2.5D, 1);
        Entity psyduck = sendOut(player, new Pokemon("psyduck", "water"), -2.5D, 2);
        System.out.println("Player at " + player.blockPosition() + "; Geodude (Rock, Ground) " + geodude.getUUID()
                + " at " + geodude.blockPosition() + "; Psyduck (Water) " + psyduck.getUUID() + " at "
                + psyduck.blockPosition());
        System.out.println("Ores: native copper at x 12..14 y 61..63 z 6..8, cassiterite at x -12..-11 y 56..57"
                + " z -9..-8, hematite at [20, 68, 1]. Type a command, such as: tfccompat prospect");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int messagesShown = 0;
        int packetsShown = 0;
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            for (int tick = 0; tick < MAXIMUM_TICKS && ProspectGuidanceService.isActive(geodude.getUUID()); tick++) {
                server.tickServer();
            }
            for (; messagesShown < player.getReceivedMessages().size(); messagesShown++) {
                System.out.println("[chat] " + player.getReceivedMessages().get(messagesShown).getString());
            }
            for (; packetsShown < player.getReceivedPackets().size(); packetsShown++) {
                System.out.println("[packet] " + player.getReceivedPackets().get(packetsShown));
            }
            System.out.println("Geodude now at " + geodude.blockPosition());
        }
    }

    /** Fills a cube of the given edge with the poor, normal and rich grades of the mineral in turn. */
    private static void placeOres(ServerLevel level, String mineral, BlockPos corner, int edge) {
        String[] grades = {"poor", "normal", "rich"};
        int placed = 0;
        for (int x = 0; x < edge; x++) {
            for (int y = 0; y < edge; y++) {
                for (int z = 0; z < edge; z++) {
                    String grade = grades[placed++ % grades.length];
                    level.setBlockAndUpdate(corner.offset(x, y, z), TFCBlocks.ore(grade, mineral).defaultBlockState());
                }
            }
        }
    }

    private static Entity sendOut(ServerPlayer player, Pokemon pokemon, double x, int id) {
        PlayerPartyStore.of(player.getUUID()).add(pokemon);
        Entity entity = pokemon.sendOut(player.serverLevel(), new Vec3(x, 64.0D, 0.5D));
        entity.setUUID(new UUID(0L, id));
        return entity;
    }
}
