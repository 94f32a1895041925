/*
 * Hooks the berry grove feature's place method so that berry choice for a biome passes through
 * BerryWorldgenAdapter. At the start of place, begin receives the placement context. Each
 * getBerriesForBiome call made inside place is rerouted through filter, and end runs before place
 * returns. Begin and end bracket the filtered calls, so any adapter state set in begin covers one
 * placement. @Pseudo and require = 0 let loading continue when the target class or call is absent.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import dev.fendavan.tfccobblemoncompat.spawn.BerryWorldgenAdapter;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.world.feature.BerryGroveFeature", remap = false)
public abstract class CobblemonBerryGroveFeatureMixin {
    @Inject(method = "place", at = @At("HEAD"), require = 0, remap = false)
    private void tfcCobblemonCompat$begin(@Coerce Object context, CallbackInfoReturnable<Boolean> callback) {
        BerryWorldgenAdapter.begin(context);
    }

    @Inject(method = "place", at = @At("RETURN"), require = 0, remap = false)
    private void tfcCobblemonCompat$end(@Coerce Object context, CallbackInfoReturnable<Boolean> callback) {
        BerryWorldgenAdapter.end();
    }

    @Redirect(method = "place", at = @At(
            value = "INVOKE",
            target = "Lcom/cobblemon/mod/common/api/berry/BerryHelper;getBerriesForBiome(Lnet/minecraft/core/Holder;)Ljava/util/List;"
    ), require = 0, remap = false)
    private List<?> tfcCobblemonCompat$filter(@Coerce Object helper, @Coerce Object holder) {
        try {
            // The helper is typed only as Object through @Coerce, so the original method is found
            // by reflection, using Holder as its parameter type to match the redirected signature.
            Object berries = helper.getClass()
                    .getMethod("getBerriesForBiome", Class.forName("net.minecraft.core.Holder"))
                    .invoke(helper, holder);
            return BerryWorldgenAdapter.filter(holder, (List<?>) berries);
        } catch (ReflectiveOperationException error) {
            // If the method or Holder class cannot be found, or the invoked call itself throws,
            // the grove gets an empty berry list instead of an exception.
            return List.of();
        }
    }
}
