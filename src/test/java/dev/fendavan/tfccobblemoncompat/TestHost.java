package dev.fendavan.tfccobblemoncompat;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.List;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

/** Plays the host for the tests: constructs the mod once, as the loader does, and builds small worlds. */
final class TestHost {
    private static boolean modConstructed;

    private TestHost() {}

    /** Constructs the mod once per run, before any server, and registers TFC's blocks. */
    static synchronized void start() {
        if (!modConstructed) {
            new TFCCobblemonCompat();
            modConstructed = true;
        }
        TFCBlocks.ore("normal", "hematite");
    }

    static ResourceLocation id(String text) {
        return ResourceLocation.tryParse(text);
    }

    static TagKey<Biome> biomeTag(String id) {
        return TagKey.create(Registries.BIOME, id(id));
    }

    static Holder.Reference<Biome> biome(Registry<Biome> biomes, String id, String... tags) {
        Holder.Reference<Biome> biome = biomes.register(id(id), new Biome());
        biome.bindTags(Arrays.stream(tags).map(TestHost::biomeTag).toList());
        return biome;
    }

    static MinecraftServer server(Registry<Biome> biomes) {
        start();
        return new MinecraftServer(new RegistryAccess(biomes));
    }

    /** A level of its own, so that no other test's cached climate reaches it. */
    static ServerLevel level(MinecraftServer server, String name, Holder<Biome> biome) {
        return server.createLevel(ResourceKey.create(ResourceKey.createRegistryKey(id("dimension")), id(name)), biome);
    }

    /** A server with one granite-floored level, a player at (0.5, 64, 0.5) and the player's party. */
    static final class World {
        final MinecraftServer server;
        final ServerLevel level;
        final ServerPlayer player;

        World() {
            Registry<Biome> biomes = new Registry<>(Registries.BIOME);
            server = server(biomes);
            level = server.createLevel(Level.OVERWORLD, biome(biomes, "tfc:plains"));
            for (int x = -40; x <= 40; x++) {
                for (int z = -40; z <= 40; z++) {
                    level.setBlockAndUpdate(new BlockPos(x, 63, z), TFCBlocks.RAW_GRANITE.defaultBlockState());
                }
            }
            player = new ServerPlayer(server, level);
            player.setPos(0.5D, 64.0D, 0.5D);
            server.getPlayerList().placeNewPlayer(player);
        }

        PokemonEntity sendOut(Pokemon pokemon, double x, double z) {
            PlayerPartyStore.of(player.getUUID()).add(pokemon);
            return pokemon.sendOut(level, new Vec3(x, 64.0D, z));
        }

        void ore(String grade, String mineral, int x, int y, int z) {
            level.setBlockAndUpdate(new BlockPos(x, y, z), TFCBlocks.ore(grade, mineral).defaultBlockState());
        }

        /** Runs the line as the player's command and returns the chat lines that it brought. */
        List<String> run(String command) {
            int before = player.getReceivedMessages().size();
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
            List<Component> messages = player.getReceivedMessages();
            return messages.subList(before, messages.size()).stream().map(Component::getString).toList();
        }

        /** Ticks until the guidance of that entity ends, at most 200 ticks. */
        void tickWhileGuided(PokemonEntity entity) {
            for (int tick = 0; tick < 200 && ProspectGuidanceService.isActive(entity.getUUID()); tick++) {
                server.tickServer();
            }
        }
    }
}
