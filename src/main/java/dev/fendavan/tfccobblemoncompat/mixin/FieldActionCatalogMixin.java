/*
 * Adds a prospect entry to the field actions offered for a Pokemon whose types ProspectCommand
 * accepts as a prospector. The hook runs after forPokemon returns and copies the base list. It
 * appends the entry only when no entry with the id prospect is present, then returns an immutable
 * copy.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import com.fendavan.cobblemonfieldsurvival.action.FieldActionCatalog;
import com.fendavan.cobblemonfieldsurvival.field.CobblemonFieldAccess;

import dev.fendavan.tfccobblemoncompat.ProspectCommand;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FieldActionCatalog.class, remap = false)
public abstract class FieldActionCatalogMixin {
    @Inject(method = "forPokemon", at = @At("RETURN"), cancellable = true, remap = false)
    private static void tfcCobblemonCompat$addProspect(
            final Object pokemon,
            final Iterable<?> trainerParty,
            final CallbackInfoReturnable<List<FieldActionCatalog.Entry>> callback
    ) {
        try {
            // Types are read from the Pokemon through CobblemonFieldAccess, and non-prospectors
            // keep the original list untouched.
            if (!ProspectCommand.isProspector(CobblemonFieldAccess.types(pokemon))) {
                return;
            }
            // The result is copied before adding, because the list returned by forPokemon may not
            // accept additions. A null return value or a null element makes the copy throw, and
            // the catch then keeps the base list.
            final List<FieldActionCatalog.Entry> entries = new ArrayList<>(callback.getReturnValue());
            // The id check stops prospect from being listed twice when the base catalog already
            // includes it.
            if (entries.stream().noneMatch(entry -> "prospect".equals(entry.id()))) {
                entries.add(new FieldActionCatalog.Entry(
                        "prospect", FieldActionCatalog.Availability.AVAILABLE, ""));
                callback.setReturnValue(List.copyOf(entries));
            }
        } catch (final Exception ignored) {
            // On any failure the base actions are left unchanged.
        }
    }
}
