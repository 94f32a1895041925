// Stand-in for Cobblemon Field Survival's action bridge: what other mods may ask of its action engine.
package com.fendavan.cobblemonfieldsurvival;

import java.util.UUID;

public final class SurvivalActionBridge {
    private SurvivalActionBridge() {}

    public static boolean isMovementLockedFieldJob(UUID pokemonEntityUuid) {
        return StandaloneActionEngine.INSTANCE.foregroundActionOwnsMovement(pokemonEntityUuid);
    }

    public static boolean isFieldActionActive(UUID pokemonUuid) {
        return StandaloneActionEngine.INSTANCE.isFieldActionActive(pokemonUuid);
    }
}
