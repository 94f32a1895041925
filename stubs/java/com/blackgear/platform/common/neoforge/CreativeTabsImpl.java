// Stand-in for Blackgear Platform's NeoForge creative tabs: lets a mod place items beside others in a tab.
package com.blackgear.platform.common.neoforge;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class CreativeTabsImpl {
    private CreativeTabsImpl() {}

    /** The output through which a mod fills the tab that the event builds. */
    public static Output output(BuildCreativeModeTabContentsEvent event) {
        return new Output() {
            @Override
            public void addAfter(ItemStack anchor, ItemStack item) {
                event.insertAfter(anchor, item, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            }

            @Override
            public void addBefore(ItemStack anchor, ItemStack item) {
                event.insertBefore(anchor, item, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            }
        };
    }

    public interface Output {
        void addAfter(ItemStack anchor, ItemStack item);

        void addBefore(ItemStack anchor, ItemStack item);
    }
}
