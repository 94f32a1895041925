/*
 * Keeps creative tab population going when an item is placed relative to an anchor stack. In the
 * platform library's anonymous output class, the NeoForge insertAfter and insertBefore calls made
 * from addAfter and addBefore are redirected. The original call still runs. If it throws
 * IllegalArgumentException, the item is appended to the tab with the same visibility instead.
 * @Pseudo and require = 0 let loading continue when that class or call is absent.
 */
package dev.fendavan.tfccobblemoncompat.mixin;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(
        targets = "com.blackgear.platform.common.neoforge.CreativeTabsImpl$1",
        remap = false
)
public abstract class PlatformCreativeTabsOutputMixin {
    @Redirect(method = "addAfter", at = @At(
            value = "INVOKE",
            target = "Lnet/neoforged/neoforge/event/BuildCreativeModeTabContentsEvent;insertAfter(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/CreativeModeTab$TabVisibility;)V"
    ), remap = false, require = 0)
    private void tfcCobblemonCompat$appendWhenAfterAnchorIsMissing(
            final BuildCreativeModeTabContentsEvent event,
            final ItemStack anchor,
            final ItemStack item,
            final CreativeModeTab.TabVisibility visibility
    ) {
        try {
            // Example: placing item X after anchor Y. If insertAfter throws
            // IllegalArgumentException, X is added with accept rather than ending the event with
            // the exception. Any other exception still propagates out of addAfter.
            event.insertAfter(anchor, item, visibility);
        } catch (final IllegalArgumentException missingAnchor) {
            event.accept(item, visibility);
        }
    }

    @Redirect(method = "addBefore", at = @At(
            value = "INVOKE",
            target = "Lnet/neoforged/neoforge/event/BuildCreativeModeTabContentsEvent;insertBefore(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/CreativeModeTab$TabVisibility;)V"
    ), remap = false, require = 0)
    private void tfcCobblemonCompat$appendWhenBeforeAnchorIsMissing(
            final BuildCreativeModeTabContentsEvent event,
            final ItemStack anchor,
            final ItemStack item,
            final CreativeModeTab.TabVisibility visibility
    ) {
        try {
            // The same fallback applies to insertBefore: when it throws IllegalArgumentException,
            // the item is added with accept instead of being placed ahead of the anchor.
            event.insertBefore(anchor, item, visibility);
        } catch (final IllegalArgumentException missingAnchor) {
            event.accept(item, visibility);
        }
    }
}
