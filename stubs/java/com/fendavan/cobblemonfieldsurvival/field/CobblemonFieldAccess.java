// Stand-in for Cobblemon Field Survival's access to Cobblemon: reads party members, typed as Object.
package com.fendavan.cobblemonfieldsurvival.field;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class CobblemonFieldAccess {
    private CobblemonFieldAccess() {}

    public static List<Object> playerParty(ServerPlayer player) {
        List<Object> party = new ArrayList<>();
        PlayerPartyStore.of(player.getUUID()).forEach(party::add);
        return party;
    }

    public static boolean fainted(Object pokemon) {
        return ((Pokemon) pokemon).isFainted();
    }

    public static List<String> types(Object pokemon) {
        return ((Pokemon) pokemon).getTypes();
    }

    /** The sent-out entity, or null. */
    public static Object entity(Object pokemon) {
        return ((Pokemon) pokemon).getEntity();
    }

    public static String speciesId(Object pokemon) {
        return "cobblemon:" + ((Pokemon) pokemon).getSpecies();
    }

    public static UUID uuid(Object pokemon) {
        return ((Pokemon) pokemon).getUuid();
    }
}
