// Stand-in for TerraFirmaCraft's prospector's pick: the block that stands for all grades of one ore.
package net.dries007.tfc.common.items;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class PropickItem {
    private static final Pattern GRADED_ORE = Pattern.compile("ore/(?:poor|normal|rich)_(\\w+)/(\\w+)");

    private PropickItem() {}

    /** A graded tfc ore gives the normal grade of the same mineral and rock; any other block gives itself. */
    public static Block getRepresentative(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        Matcher ore = GRADED_ORE.matcher(id.getPath());
        if (!"tfc".equals(id.getNamespace()) || !ore.matches()) {
            return block;
        }
        ResourceLocation normal = ResourceLocation.fromNamespaceAndPath(
                "tfc", "ore/normal_" + ore.group(1) + "/" + ore.group(2));
        return BuiltInRegistries.BLOCK.getOptional(normal).orElse(block);
    }
}
