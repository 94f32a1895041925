/*
 * Keeps one guidance task per Pokémon entity UUID, created by start and advanced after every
 * server tick. A task re-issues a path toward its fixed target at most every 5 ticks until the
 * Pokémon is within 1.35 blocks of it or 120 ticks pass. Then it stops navigation and either plays
 * a Bulldoze animation, when standing over the ore, or faces the player and cries. Tasks end early
 * when the entity, player or dimension no longer line up or the two are over 96 blocks apart, and
 * removals are applied after the loop.
 */
package dev.fendavan.tfccobblemoncompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ProspectGuidanceService {
    public static final ProspectGuidanceService INSTANCE = new ProspectGuidanceService();

    /**
     * Farther ores are approached only 8 blocks, and that task ends with a cry rather than
     * Bulldoze.
     */
    private static final double MAXIMUM_STEP = 8.0D;
    private static final double ARRIVAL_TOLERANCE = 1.35D;
    private static final double MOVEMENT_SPEED = 1.05D;
    private static final long NAVIGATION_INTERVAL_TICKS = 5L;
    /**
     * 6 seconds at 20 ticks per second, counted from the start tick whether or not the Pokémon is
     * still moving.
     */
    private static final long TIMEOUT_TICKS = 6L * 20L;
    /**
     * Keyed by Pokémon entity UUID, so a second start for the same Pokémon replaces its task.
     */
    private static final Map<UUID, GuidanceTask> TASKS = new HashMap<>();

    private ProspectGuidanceService() {}

    public static boolean isActive(UUID pokemonEntityUuid) {
        return pokemonEntityUuid != null && TASKS.containsKey(pokemonEntityUuid);
    }

    /**
     * The target is fixed once from the Pokémon's current position to the ore block's centre
     * (+0.5) and is not recomputed as it moves.
     */
    public void start(ServerPlayer player, Entity pokemon, BlockPos ore) {
        ProspectGuidanceRules.Destination destination = ProspectGuidanceRules.destination(
                pokemon.getX(), pokemon.getZ(),
                ore.getX() + 0.5D, ore.getZ() + 0.5D,
                MAXIMUM_STEP);
        long tick = player.getServer().getTickCount();
        TASKS.put(pokemon.getUUID(), new GuidanceTask(
                player.getUUID(), pokemon.getUUID(), player.serverLevel().dimension(),
                ore.immutable(), destination.x(), destination.z(),
                destination.overOre(), tick));
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        if (TASKS.isEmpty()) {
            return;
        }
        MinecraftServer server = event.getServer();
        long tick = server.getTickCount();
        List<UUID> finished = new ArrayList<>();

        // Iterates a copy and defers removals to the end, so the map is never changed while being
        // read.
        for (GuidanceTask task : List.copyOf(TASKS.values())) {
            try {
                ServerLevel level = server.getLevel(task.dimension);
                ServerPlayer player = server.getPlayerList().getPlayer(task.playerUuid);
                // Navigation needs a Mob, and level is null when the dimension is not loaded.
                Entity rawEntity = level == null ? null : level.getEntity(task.pokemonEntityUuid);
                if (!(rawEntity instanceof Mob pokemon) || player == null
                        || !pokemon.isAlive() || player.level() != level
                        || player.distanceToSqr(pokemon) > 96.0D * 96.0D) {
                    finished.add(task.pokemonEntityUuid);
                    continue;
                }

                boolean arrived = ProspectGuidanceRules.arrived(
                        pokemon.getX(), pokemon.getZ(), task.targetX, task.targetZ, ARRIVAL_TOLERANCE);
                boolean timedOut = tick - task.startedTick >= TIMEOUT_TICKS;
                if (!arrived && !timedOut) {
                    if (tick - task.lastNavigationTick >= NAVIGATION_INTERVAL_TICKS) {
                        pokemon.getNavigation().moveTo(task.targetX, pokemon.getY(), task.targetZ, MOVEMENT_SPEED);
                        task.lastNavigationTick = tick;
                    }
                    continue;
                }

                pokemon.getNavigation().stop();
                // Bulldoze needs a target that was the ore itself, actual arrival rather than
                // timeout, and the Pokémon also within tolerance of the ore block's centre; every
                // other ending cries at the player.
                if (task.overOre && arrived && ProspectGuidanceRules.arrived(
                        pokemon.getX(), pokemon.getZ(),
                        task.ore.getX() + 0.5D, task.ore.getZ() + 0.5D, ARRIVAL_TOLERANCE)) {
                    playBulldoze(pokemon);
                } else {
                    faceAndCry(pokemon, player);
                }
                finished.add(task.pokemonEntityUuid);
            } catch (Throwable error) {
                TFCCobblemonCompat.LOGGER.warn(
                        "Ending failed Prospect guidance for {}", task.pokemonEntityUuid, error);
                finished.add(task.pokemonEntityUuid);
            }
        }
        for (UUID uuid : finished) {
            TASKS.remove(uuid);
        }
    }

    /**
     * Sets the look control target and also turns the Pokémon at once; the cry is a public
     * no-argument method found by reflection, and its failure is only logged.
     */
    private static void faceAndCry(Mob pokemon, ServerPlayer player) {
        pokemon.getLookControl().setLookAt(player, 30.0F, 30.0F);
        pokemon.lookAt(EntityAnchorArgument.Anchor.EYES, player.getEyePosition());
        try {
            pokemon.getClass().getMethod("cry").invoke(pokemon);
        } catch (ReflectiveOperationException error) {
            TFCCobblemonCompat.LOGGER.warn(
                    "Pokémon {} could not perform its Prospect cry", pokemon.getUUID(), error);
        }
    }

    /**
     * Builds a Cobblemon animation packet by reflection from the entity's network id, an
     * insertion-ordered set of animation names and two expression strings, then sends it to every
     * player in the Pokémon's level. Reflection failures are logged and the task still ends.
     */
    private static void playBulldoze(Mob pokemon) {
        try {
            Class<?> packetClass = Class.forName(
                    "com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket");
            Set<String> animations = new LinkedHashSet<>(
                    List.of("bulldoze", "physical", "headbutt", "tackle", "special"));
            List<String> expressions = List.of(
                    "q.play_animation(q.bedrock_stateful('bulldoze', 'actor'));",
                    "q.sound('move.bulldoze.actor');");
            Object packet = packetClass.getConstructor(int.class, Set.class, List.class)
                    .newInstance(pokemon.getId(), animations, expressions);
            packetClass.getMethod("sendToPlayers", Iterable.class)
                    .invoke(packet, pokemon.level().players());
        } catch (ReflectiveOperationException error) {
            TFCCobblemonCompat.LOGGER.warn(
                    "Pokémon {} could not perform its Prospect Bulldoze", pokemon.getUUID(), error);
        }
    }

    private static final class GuidanceTask {
        private final UUID playerUuid;
        private final UUID pokemonEntityUuid;
        private final ResourceKey<Level> dimension;
        private final BlockPos ore;
        private final double targetX;
        private final double targetZ;
        private final boolean overOre;
        private final long startedTick;
        private long lastNavigationTick = Long.MIN_VALUE;

        private GuidanceTask(UUID playerUuid, UUID pokemonEntityUuid,
                             ResourceKey<Level> dimension, BlockPos ore,
                             double targetX, double targetZ, boolean overOre, long startedTick) {
            this.playerUuid = playerUuid;
            this.pokemonEntityUuid = pokemonEntityUuid;
            this.dimension = dimension;
            this.ore = ore;
            this.targetX = targetX;
            this.targetZ = targetZ;
            this.overOre = overOre;
            this.startedTick = startedTick;
            // Back-dated by one interval so the first tick after start already issues a move.
            this.lastNavigationTick = startedTick - NAVIGATION_INTERVAL_TICKS;
        }
    }
}
