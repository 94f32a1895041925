/*
 * Post-processes OreVeinRules by block id. isOre gains the TFC ores on top of the blocks it
 * already accepts. family is overridden for any block that TFCMiningRules.isOre accepts.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import com.fendavan.cobblemonfieldsurvival.tunnel.OreVeinRules;

import dev.fendavan.tfccobblemoncompat.TFCMiningRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Extends Field Survival's ore and ore-family rules with TFC ores. */
@Mixin(value = OreVeinRules.class, remap = false)
public abstract class FieldSurvivalOreVeinRulesMixin {
    @Inject(method = "isOre", at = @At("RETURN"), cancellable = true, remap = false)
    private static void tfcCobblemonCompat$recognizeTfcOre(
            final String blockId,
            final CallbackInfoReturnable<Boolean> callback
    ) {
        // Only a false or null answer is raised to true, so blocks the original rules accepted
        // stay ores.
        if (!Boolean.TRUE.equals(callback.getReturnValue()) && TFCMiningRules.isOre(blockId)) {
            callback.setReturnValue(true);
        }
    }

    @Inject(method = "family", at = @At("RETURN"), cancellable = true, remap = false)
    private static void tfcCobblemonCompat$groupTfcOreFamily(
            final String blockId,
            final CallbackInfoReturnable<String> callback
    ) {
        // Unlike isOre, family is replaced for TFC ores even when the base rules already gave the
        // block a family. For any other block the original answer stands.
        if (TFCMiningRules.isOre(blockId)) callback.setReturnValue(TFCMiningRules.oreFamily(blockId));
    }
}
