/*
 * Adds a descriptor for the prospect command to the field command catalog after buildDescriptors
 * returns. The base map is copied into a LinkedHashMap so that its iteration order is kept. The
 * prospect descriptor is stored under its own id, and the result is returned as an unmodifiable
 * view.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import com.fendavan.cobblemonfieldsurvival.action.FieldCommandCatalog;
import com.fendavan.cobblemonfieldsurvival.action.FieldCommandCategory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FieldCommandCatalog.class, remap = false)
public abstract class FieldCommandCatalogMixin {
    @Inject(method = "buildDescriptors", at = @At("RETURN"), cancellable = true, remap = false)
    private static void tfcCobblemonCompat$addProspectDescriptor(
            final CallbackInfoReturnable<Map<String, FieldCommandCatalog.Descriptor>> callback) {
        final Map<String, FieldCommandCatalog.Descriptor> descriptors =
                new LinkedHashMap<>(callback.getReturnValue());
        // put replaces any existing prospect descriptor instead of adding a second one, and a new
        // key goes last in iteration order. This hook has no catch, so a null base map makes the
        // copy throw.
        descriptors.put("prospect", new FieldCommandCatalog.Descriptor(
                "prospect",
                "Prospect",
                "Senses TFC ores and reports their direction, depth, distance, and abundance.",
                FieldCommandCategory.SPECIFIC,
                "mine.png",
                "context:tfccompat prospect"));
        callback.setReturnValue(Collections.unmodifiableMap(descriptors));
    }
}
