// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: the entries of a creative tab as mods fill it.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final List<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(List<ItemStack> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public List<ItemStack> getEntries() {
        return entries;
    }

    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        entries.add(stack);
    }

    /** Throws IllegalArgumentException when the existing entry is not in the tab. */
    public void insertAfter(ItemStack existingEntry, ItemStack newEntry, CreativeModeTab.TabVisibility visibility) {
        entries.add(indexOf(existingEntry) + 1, newEntry);
    }

    /** Throws IllegalArgumentException when the existing entry is not in the tab. */
    public void insertBefore(ItemStack existingEntry, ItemStack newEntry, CreativeModeTab.TabVisibility visibility) {
        entries.add(indexOf(existingEntry), newEntry);
    }

    private int indexOf(ItemStack stack) {
        for (int index = 0; index < entries.size(); index++) {
            if (ItemStack.isSameItem(entries.get(index), stack)) {
                return index;
            }
        }
        throw new IllegalArgumentException("Itemstack " + stack + " does not exist in the tab's list");
    }
}
