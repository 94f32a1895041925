// Stand-in for Cobblemon Field Survival's action catalog: the field actions a Pokémon may be given.
package com.fendavan.cobblemonfieldsurvival.action;

import com.fendavan.cobblemonfieldsurvival.field.CobblemonFieldAccess;

import java.util.List;

public final class FieldActionCatalog {
    private FieldActionCatalog() {}

    /** Follow for every Pokémon; mining for Ground and Fighting types, refused with a reason for others. */
    public static List<Entry> forPokemon(Object pokemon, Iterable<?> trainerParty) {
        boolean digger = CobblemonFieldAccess.types(pokemon).stream()
                .anyMatch(type -> type.equalsIgnoreCase("ground") || type.equalsIgnoreCase("fighting"));
        return List.of(
                new Entry("follow", Availability.AVAILABLE, ""),
                digger ? new Entry("mine", Availability.AVAILABLE, "")
                        : new Entry("mine", Availability.UNAVAILABLE, "Needs a Ground or Fighting type"));
    }

    public enum Availability {
        AVAILABLE, UNAVAILABLE
    }

    public record Entry(String id, Availability availability, String reason) {
    }
}
