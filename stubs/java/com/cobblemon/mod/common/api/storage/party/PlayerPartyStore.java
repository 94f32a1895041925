// Stand-in for Cobblemon's PlayerPartyStore: the Pokémon that a player carries.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayerPartyStore implements Iterable<Pokemon> {
    private static final Map<UUID, PlayerPartyStore> PARTIES = new HashMap<>();

    private final List<Pokemon> members = new ArrayList<>();

    public static synchronized PlayerPartyStore of(UUID playerUuid) {
        return PARTIES.computeIfAbsent(playerUuid, ignored -> new PlayerPartyStore());
    }

    /**
     * Appends without limit; Cobblemon's party has only six slots.
     */
    public void add(Pokemon pokemon) {
        members.add(pokemon);
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return members.iterator();
    }
}
