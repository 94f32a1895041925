// Stand-in for Minecraft's CreativeModeTab: only where an entry is shown.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {}

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }
}
