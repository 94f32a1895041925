/*
 * One handler covers three boolean queries of the action engine that take the Pokemon entity UUID.
 * Each query is forced to true while ProspectGuidanceService reports a prospect active for that
 * entity.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import com.fendavan.cobblemonfieldsurvival.StandaloneActionEngine;

import dev.fendavan.tfccobblemoncompat.ProspectGuidanceService;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Treats an active prospect as an active field action in Field Survival's scheduler, so it owns the
 * Pokemon's movement.
 */
@Mixin(value = StandaloneActionEngine.class, remap = false)
public abstract class FieldSurvivalProspectNavigationMixin {
    @Inject(method = {"isFieldActionActive", "isOwnerFollowLocked", "foregroundActionOwnsMovement"},
            at = @At("RETURN"), cancellable = true, remap = false)
    private void tfcCobblemonCompat$prospectOwnsMovement(
            final UUID pokemonEntityUuid,
            final CallbackInfoReturnable<Boolean> callback
    ) {
        // A true base answer is kept as it is, and only a false or null one is overridden.
        // Prospect guidance therefore adds to the engine's own actions and never clears them.
        if (!Boolean.TRUE.equals(callback.getReturnValue())
                && ProspectGuidanceService.isActive(pokemonEntityUuid)) {
            callback.setReturnValue(true);
        }
    }
}
