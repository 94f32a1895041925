/*
 * Lets TFCSpawnDistribution record each spawn entry when the server loads it and veto the entry at
 * spawn time. After onServerLoad returns, the entry is indexed with the server. After
 * isSatisfiedBy returns true, the entry and position are evaluated, and a FALSE decision changes
 * the result to false.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import dev.fendavan.tfccobblemoncompat.spawn.TFCSpawnDistribution;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.api.spawning.detail.SpawnDetail", remap = false)
public abstract class CobblemonSpawnDetailMixin {
    @Inject(method = "onServerLoad", at = @At("RETURN"), require = 0, remap = false)
    private void tfcCobblemonCompat$indexAssignedBiomes(MinecraftServer server, CallbackInfo callback) {
        TFCSpawnDistribution.indexSpawnEntry(this, server);
    }

    @Inject(method = "isSatisfiedBy", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
    private void tfcCobblemonCompat$applyTfcHabitat(
            @Coerce Object position,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // Only entries that already passed are rechecked, so this hook can narrow spawns but never
        // allows one that the original check rejected.
        if (callback.getReturnValueZ()) {
            // The decision is a nullable Boolean: TRUE and null both leave the original true in
            // place.
            final Boolean decision = TFCSpawnDistribution.evaluateSpawnEntry(this, position);
            if (Boolean.FALSE.equals(decision)) {
                callback.setReturnValue(false);
            }
        }
    }
}
