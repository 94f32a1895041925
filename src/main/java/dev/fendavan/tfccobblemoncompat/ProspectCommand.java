/*
 * Registers a /tfccompat prospect command that picks an eligible Rock, Ground or Steel party
 * Pokémon near the player, charges it stamina, scans the blocks around it for prospectable TFC
 * ores, and reports up to three ore kinds with abundance, direction, depth and distance. With no
 * argument the closest eligible party member within 64 blocks is chosen; with a UUID only that
 * entity is accepted. When ore is found, guidance toward the nearest block of the closest kind is
 * handed to ProspectGuidanceService, whose active tasks also let a busy Pokémon be re-ordered.
 * Errors are caught, logged and reported as a failed command.
 */
package dev.fendavan.tfccobblemoncompat;

import com.fendavan.cobblemonfieldsurvival.SurvivalActionBridge;
import com.fendavan.cobblemonfieldsurvival.field.CobblemonFieldAccess;
import com.fendavan.cobblemonfieldsurvival.field.PokemonStaminaAccess;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.dries007.tfc.common.items.PropickItem;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class ProspectCommand {
    /**
     * The scan covers x and z from origin minus 24 to origin plus 24 inclusive, so 49 by 49
     * columns, and up to 49 y levels clamped to the build limits; the value is also shown to the
     * player when nothing is found.
     */
    static final int SCAN_RADIUS = 24;
    /**
     * Both the minimum current stamina required to prospect and the amount deducted once per scan,
     * whether or not ore is found.
     */
    static final double STAMINA_COST = 5.0D;

    private static final int MAX_RESULTS = 3;
    /**
     * 64 blocks squared, 4096, so it can be compared with distanceToSqr without a square root.
     */
    private static final double MAX_PLAYER_DISTANCE_SQUARED = 64.0D * 64.0D;
    /**
     * Only blocks in this tag are counted by scan, and they must also pass the namespace check in
     * ProspectOreRules.
     */
    private static final TagKey<Block> PROSPECTABLE = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("tfc", "prospectable"));

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // The bare form passes a null UUID, meaning "closest eligible Pokémon"; the argument form
        // restricts the choice to that entity UUID. Both return the int from prospect.
        event.getDispatcher().register(Commands.literal("tfccompat")
                .then(Commands.literal("prospect")
                        .executes(context -> prospect(context.getSource(), null))
                        .then(Commands.argument("pokemon", UuidArgument.uuid())
                                .executes(context -> prospect(context.getSource(),
                                        UuidArgument.getUuid(context, "pokemon"))))));
    }

    /**
     * Returns 1 when stamina was spent, including when no ore was found, and 0 when the order is
     * refused or throws.
     */
    private static int prospect(CommandSourceStack source, UUID requestedEntityUuid) {
        try {
            // Throws for sources that are not players, such as the console; the catch below turns
            // that into a failure message.
            ServerPlayer player = source.getPlayerOrException();
            Candidate candidate = findCandidate(player, requestedEntityUuid);
            if (candidate == null) {
                player.sendSystemMessage(Component.translatable(
                        "message.tfc_cobblemon_compat.prospect.no_pokemon")
                        .withStyle(ChatFormatting.RED));
                return 0;
            }
            // A player may replace the old guidance goal by issuing another Prospect order at any time.
            boolean alreadyProspecting = ProspectGuidanceService.isActive(candidate.entity().getUUID());
            // The busy checks are skipped for a Pokémon that already has a guidance task, so a new
            // order overwrites that task in start. A field job is looked up by entity UUID, while
            // a field action is looked up by the UUID CobblemonFieldAccess reports for the party
            // Pokémon.
            if (!alreadyProspecting
                    && (SurvivalActionBridge.isMovementLockedFieldJob(candidate.entity().getUUID())
                    || SurvivalActionBridge.isFieldActionActive(
                    CobblemonFieldAccess.uuid(candidate.pokemon())))) {
                player.sendSystemMessage(Component.translatable(
                        "message.tfc_cobblemon_compat.prospect.busy", candidate.name())
                        .withStyle(ChatFormatting.RED));
                return 0;
            }
            // Requires both that the Pokémon is not exhausted and that it has at least 5.0
            // stamina; for example 4.9 is refused.
            if (PokemonStaminaAccess.exhausted(candidate.pokemon())
                    || PokemonStaminaAccess.current(candidate.pokemon()) < STAMINA_COST) {
                player.sendSystemMessage(Component.translatable(
                        "message.tfc_cobblemon_compat.prospect.exhausted", candidate.name())
                        .withStyle(ChatFormatting.RED));
                return 0;
            }

            // The scan is centred on the Pokémon's block position, not the player's. It runs
            // before stamina is deducted, so a scan that throws costs nothing.
            List<OreSignal> signals = scan(player.serverLevel(), candidate.entity().blockPosition());
            PokemonStaminaAccess.setFromAction(
                    candidate.pokemon(),
                    PokemonStaminaAccess.current(candidate.pokemon()) - STAMINA_COST);
            if (signals.isEmpty()) {
                player.sendSystemMessage(Component.translatable(
                        "message.tfc_cobblemon_compat.prospect.nothing", candidate.name(), SCAN_RADIUS)
                        .withStyle(ChatFormatting.GRAY));
                return 1;
            }

            // signals is non-empty here and sorted by ascending squared distance, so the first
            // entry holds the closest ore block of any kind.
            ProspectGuidanceService.INSTANCE.start(player, candidate.entity(), signals.getFirst().nearest());
            player.sendSystemMessage(Component.translatable(
                    "message.tfc_cobblemon_compat.prospect.header", candidate.name())
                    .withStyle(ChatFormatting.GOLD));
            BlockPos origin = candidate.entity().blockPosition();
            // All found kinds are kept, but only the three closest are listed.
            for (OreSignal signal : signals.stream().limit(MAX_RESULTS).toList()) {
                // Offsets run from the Pokémon to the nearest block of this kind and are fed to
                // ProspectDirection; for example dx 0, dz -5 reads as north.
                int dx = signal.nearest().getX() - origin.getX();
                int dy = signal.nearest().getY() - origin.getY();
                int dz = signal.nearest().getZ() - origin.getZ();
                // Rounded and floored at 1, so an ore at the origin reads as 1; a squared distance
                // of 50 gives sqrt about 7.07, shown as 7.
                int distance = Math.max(1,
                        (int) Math.round(Math.sqrt(signal.distanceSquared())));
                // Translation keys are built from the ProspectDirection strings with spaces
                // replaced by underscores, so "very large" becomes very_large and "at about the
                // same depth" becomes at_about_the_same_depth; horizontal names contain no spaces.
                player.sendSystemMessage(Component.translatable(
                        "message.tfc_cobblemon_compat.prospect.result",
                                Component.translatable(signal.block().getDescriptionId()),
                                Component.translatable("message.tfc_cobblemon_compat.prospect.abundance."
                                        + ProspectDirection.abundance(signal.count())
                                                .replace(' ', '_')),
                                Component.translatable("message.tfc_cobblemon_compat.prospect.direction."
                                        + ProspectDirection.horizontal(dx, dz)),
                                Component.translatable("message.tfc_cobblemon_compat.prospect.vertical."
                                        + ProspectDirection.vertical(dy).replace(' ', '_')),
                                distance)
                        .withStyle(ChatFormatting.YELLOW));
            }
            return 1;
        } catch (Exception error) {
            // sendFailure goes to the command source, so it also reaches non-player sources that
            // failed at getPlayerOrException.
            source.sendFailure(Component.translatable(
                    "message.tfc_cobblemon_compat.prospect.failed"));
            TFCCobblemonCompat.LOGGER.error("Prospect command failed", error);
            return 0;
        }
    }

    /**
     * Walks the party and skips null or fainted members, non-prospector types, members whose
     * entity is not an Entity or is in another level, and, when a UUID is given, any other entity.
     * Without a UUID the strictly closest member within 64 blocks wins and a tie keeps the earlier
     * one; with a UUID a match only has to be in range. Returns null when nothing qualifies.
     */
    private static Candidate findCandidate(ServerPlayer player, UUID requestedEntityUuid) throws Exception {
        Candidate nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Object pokemon : CobblemonFieldAccess.playerParty(player)) {
            if (pokemon == null || CobblemonFieldAccess.fainted(pokemon)
                    || !isProspector(CobblemonFieldAccess.types(pokemon))) {
                continue;
            }
            Object rawEntity = CobblemonFieldAccess.entity(pokemon);
            if (!(rawEntity instanceof Entity entity)
                    || entity.level() != player.level()
                    || requestedEntityUuid != null && !requestedEntityUuid.equals(entity.getUUID())) {
                continue;
            }
            double distance = player.distanceToSqr(entity);
            if (distance <= MAX_PLAYER_DISTANCE_SQUARED
                    && (requestedEntityUuid != null || distance < nearestDistance)) {
                nearest = new Candidate(pokemon, entity, pokemonName(pokemon));
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Matches case-insensitively: ["Fire", "STEEL"] gives true, and an empty list gives false.
     */
    public static boolean isProspector(List<String> types) {
        return types.stream()
                .map(value -> value.toLowerCase(Locale.ROOT))
                .anyMatch(Set.of("rock", "ground", "steel")::contains);
    }

    /**
     * getMethod finds only a public no-argument getDisplayName. The species id is used when no
     * such method exists, when it throws, or when it returns something other than a Component.
     */
    private static Component pokemonName(Object pokemon) {
        try {
            Object name = pokemon.getClass().getMethod("getDisplayName").invoke(pokemon);
            if (name instanceof Component component) {
                return component;
            }
        } catch (ReflectiveOperationException ignored) {
            // Fall back to the species id below.
        }
        return Component.literal(CobblemonFieldAccess.speciesId(pokemon));
    }

    /**
     * Groups every tagged TFC block in the box by PropickItem's representative block, counting
     * blocks and keeping the nearest one per group. Returns an unmodifiable list sorted nearest
     * first.
     */
    private static List<OreSignal> scan(ServerLevel level, BlockPos origin) {
        // Keys are compared by block instance identity, not equals.
        Map<Block, MutableSignal> found = new IdentityHashMap<>();
        int minY = Math.max(level.getMinBuildHeight(), origin.getY() - SCAN_RADIUS);
        // getMaxBuildHeight is exclusive, hence minus 1; both bounds are clamped so the loop never
        // reads outside the world.
        int maxY = Math.min(level.getMaxBuildHeight() - 1, origin.getY() + SCAN_RADIUS);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = origin.getX() - SCAN_RADIUS; x <= origin.getX() + SCAN_RADIUS; x++)
            for (int z = origin.getZ() - SCAN_RADIUS; z <= origin.getZ() + SCAN_RADIUS; z++) {
                cursor.set(x, origin.getY(), z);
                // Whole columns whose chunk is not loaded are skipped, tested once at the origin's
                // y.
                if (!level.hasChunkAt(cursor)) continue;
                for (int y = minY; y <= maxY; y++) {
                    cursor.set(x, y, z);
                    BlockState state = level.getBlockState(cursor);
                    // A block needs both the tag and the tfc namespace; a block from another
                    // namespace carrying the tag is ignored.
                    if (!state.is(PROSPECTABLE)
                            || !ProspectOreRules.isAllowedNamespace(BuiltInRegistries.BLOCK
                            .getKey(state.getBlock()).getNamespace())) {
                        continue;
                    }
                    // Blocks that share a representative are merged into one signal, so their
                    // counts add up.
                    Block representative = PropickItem.getRepresentative(state.getBlock());
                    MutableSignal signal = found.computeIfAbsent(representative, ignored -> new MutableSignal());
                    signal.accept(origin, cursor);
                }
            }

        List<OreSignal> result = new ArrayList<>(found.size());
        found.forEach((block, signal) -> result.add(new OreSignal(
                block, signal.count, signal.nearest, signal.distanceSquared)));
        // Ascending squared distance; equal distances keep the order of the identity map, which is
        // unspecified.
        result.sort(Comparator.comparingDouble(OreSignal::distanceSquared));
        return List.copyOf(result);
    }

    /**
     * pokemon is the raw party object that the reflective CobblemonFieldAccess and
     * PokemonStaminaAccess helpers accept.
     */
    private record Candidate(Object pokemon, Entity entity, Component name) {}
    /**
     * count is every matching block in the scan box for this kind; nearest and distanceSquared are
     * measured from the scan origin.
     */
    private record OreSignal(Block block, int count, BlockPos nearest, double distanceSquared) {}

    private static final class MutableSignal {
        private int count;
        private BlockPos nearest;
        /**
         * Starts at MAX_VALUE so the first accepted block always becomes the nearest.
         */
        private double distanceSquared = Double.MAX_VALUE;

        private void accept(BlockPos origin, BlockPos candidate) {
            this.count++;
            double distance = origin.distSqr(candidate);
            // A strict comparison keeps the first block scanned on ties, which is the lowest x,
            // then z, then y.
            if (distance < distanceSquared) {
                this.distanceSquared = distance;
                // The scan reuses a mutable cursor, so an immutable copy must be stored or nearest
                // would keep moving.
                this.nearest = candidate.immutable();
            }
        }
    }
}
