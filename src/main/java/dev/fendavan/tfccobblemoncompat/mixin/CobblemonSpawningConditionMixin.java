/*
 * Lets biome tests inside a spawning condition's fits check be answered by TFCSpawnDistribution.
 * beginConditionEvaluation receives the position at the start of fits, and endConditionEvaluation
 * runs before fits returns. Every redirected biome-condition call therefore happens between those
 * two calls for the same position. @Pseudo and require = 0 keep loading when the target or call is
 * absent.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import dev.fendavan.tfccobblemoncompat.spawn.TFCSpawnDistribution;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.api.spawning.condition.SpawningCondition", remap = false)
public abstract class CobblemonSpawningConditionMixin {
    @Inject(method = "fits", at = @At("HEAD"), require = 0, remap = false)
    private void tfcCobblemonCompat$begin(@Coerce Object position, CallbackInfoReturnable<Boolean> callback) {
        TFCSpawnDistribution.beginConditionEvaluation(position);
    }

    @Inject(method = "fits", at = @At("RETURN"), require = 0, remap = false)
    private void tfcCobblemonCompat$end(@Coerce Object position, CallbackInfoReturnable<Boolean> callback) {
        TFCSpawnDistribution.endConditionEvaluation();
    }

    @Redirect(method = "fits", at = @At(
            value = "INVOKE",
            target = "Lcom/cobblemon/mod/common/api/conditional/RegistryLikeCondition;fits(Lnet/minecraft/core/Holder;)Z"
    ), require = 0, remap = false)
    private boolean tfcCobblemonCompat$translateBiome(
            @Coerce Object condition,
            @Coerce Object holder
    ) {
        // A non-null translation replaces the biome check outright, so it can turn a false into
        // true as well as the reverse. A null result falls back to originalBiomeCondition with the
        // same condition and holder.
        final Boolean translated = TFCSpawnDistribution.translateBiomeCondition(condition, holder);
        return translated != null
                ? translated
                : TFCSpawnDistribution.originalBiomeCondition(condition, holder);
    }
}
