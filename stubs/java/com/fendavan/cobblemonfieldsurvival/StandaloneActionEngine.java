// Stand-in for Cobblemon Field Survival's action engine: the field jobs that Pokémon are doing.
package com.fendavan.cobblemonfieldsurvival;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandaloneActionEngine {
    public static final StandaloneActionEngine INSTANCE = new StandaloneActionEngine();

    /** Per Pokémon, whether its job runs in the foreground and so steers its movement. */
    private final Map<UUID, Boolean> jobs = new ConcurrentHashMap<>();

    private StandaloneActionEngine() {}

    public void start(UUID pokemonEntityUuid, boolean foreground) {
        jobs.put(pokemonEntityUuid, foreground);
    }

    public void finish(UUID pokemonEntityUuid) {
        jobs.remove(pokemonEntityUuid);
    }

    public boolean isFieldActionActive(UUID pokemonEntityUuid) {
        return jobs.containsKey(pokemonEntityUuid);
    }

    /** A Pokémon on a foreground job no longer follows its owner. */
    public boolean isOwnerFollowLocked(UUID pokemonEntityUuid) {
        return foregroundActionOwnsMovement(pokemonEntityUuid);
    }

    public boolean foregroundActionOwnsMovement(UUID pokemonEntityUuid) {
        return jobs.getOrDefault(pokemonEntityUuid, false);
    }
}
