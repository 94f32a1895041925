/*
 * Runs after eligibleHost returns. A false or null answer becomes true when
 * TFCMiningRules.isMiningRewardHost accepts the block id, and a true answer is never changed.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import dev.fendavan.tfccobblemoncompat.TFCMiningRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends Field Survival's mining-chest host check so TFC mining hosts are also eligible.
 */
@Mixin(targets = "com.fendavan.cobblemonfieldsurvival.TunnelDiscoveryLootTable", remap = false)
public abstract class FieldSurvivalMiningRewardMixin {
    @Inject(method = "eligibleHost", at = @At("RETURN"), cancellable = true, remap = false)
    private static void tfcCobblemonCompat$includeTfcMiningHosts(
            final String blockId,
            final CallbackInfoReturnable<Boolean> callback
    ) {
        // Checking the base answer first skips the TFC lookup whenever the original already
        // accepted the block, and it means the TFC rule can only add hosts.
        if (!Boolean.TRUE.equals(callback.getReturnValue()) && TFCMiningRules.isMiningRewardHost(blockId)) {
            callback.setReturnValue(true);
        }
    }
}
