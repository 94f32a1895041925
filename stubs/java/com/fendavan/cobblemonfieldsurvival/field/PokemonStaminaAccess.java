// Stand-in for Cobblemon Field Survival's stamina: each Pokémon's stamina, and whether it is exhausted.
package com.fendavan.cobblemonfieldsurvival.field;

import java.util.Map;
import java.util.WeakHashMap;

public final class PokemonStaminaAccess {
    public static final double MAXIMUM = 100.0D;

    private static final Map<Object, Stamina> STAMINA = new WeakHashMap<>();

    private PokemonStaminaAccess() {}

    public static synchronized double current(Object pokemon) {
        return of(pokemon).current;
    }

    public static synchronized boolean exhausted(Object pokemon) {
        return of(pokemon).exhausted;
    }

    /**
     * Sets stamina within 0 and the maximum. Running out exhausts the Pokémon until it is full
     * again.
     */
    public static synchronized void setFromAction(Object pokemon, double value) {
        Stamina stamina = of(pokemon);
        stamina.current = Math.max(0.0D, Math.min(MAXIMUM, value));
        if (stamina.current == 0.0D) {
            stamina.exhausted = true;
        } else if (stamina.current == MAXIMUM) {
            stamina.exhausted = false;
        }
    }

    private static Stamina of(Object pokemon) {
        return STAMINA.computeIfAbsent(pokemon, ignored -> new Stamina());
    }

    private static final class Stamina {
        private double current = MAXIMUM;
        private boolean exhausted;
    }
}
