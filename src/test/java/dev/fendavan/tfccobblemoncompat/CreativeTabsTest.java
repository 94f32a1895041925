/*
 * Checks that an item placed beside an anchor missing from the creative tab is appended to the
 * end. An item placed beside an anchor that is present goes right next to it.
 */
package dev.fendavan.tfccobblemoncompat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.blackgear.platform.common.neoforge.CreativeTabsImpl;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.junit.jupiter.api.Test;

class CreativeTabsTest {
    @Test
    void anItemBesideAMissingAnchorIsAppendedAndAPresentAnchorKeepsItsPlace() {
        BuildCreativeModeTabContentsEvent tab = new BuildCreativeModeTabContentsEvent(
                List.of(new ItemStack("minecraft:a"), new ItemStack("minecraft:b")));
        CreativeTabsImpl.Output output = CreativeTabsImpl.output(tab);

        // The entries are only a and b, so minecraft:removed_by_tfc is not found and c is
        // appended. The later insert before b gives the order a, d, b, c.
        output.addAfter(new ItemStack("minecraft:removed_by_tfc"), new ItemStack("platform:c"));
        output.addBefore(new ItemStack("minecraft:b"), new ItemStack("platform:d"));
        assertEquals("[minecraft:a, platform:d, minecraft:b, platform:c]", tab.getEntries().toString());
    }
}
