// Stand-in for TerraFirmaCraft's blocks: raw granite, and the poor, normal and rich ores of three
// minerals in granite, the ores in the tfc:prospectable tag.
package net.dries007.tfc.common.blocks;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class TFCBlocks {
    public static final TagKey<Block> PROSPECTABLE =
            TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("tfc", "prospectable"));
    private static final List<String> MINERALS = List.of("native_copper", "cassiterite", "hematite");
    private static final List<String> GRADES = List.of("poor", "normal", "rich");
    public static final Block RAW_GRANITE = register("rock/raw/granite");

    static {
        for (String mineral : MINERALS) {
            for (String grade : GRADES) {
                Block ore = register("ore/" + grade + "_" + mineral + "/granite");
                BuiltInRegistries.BLOCK.wrapAsHolder(ore).bindTags(List.of(PROSPECTABLE));
            }
        }
    }

    private TFCBlocks() {}

    /** The ore of that grade and mineral in granite. */
    public static Block ore(String grade, String mineral) {
        return BuiltInRegistries.BLOCK.getOptional(id("ore/" + grade + "_" + mineral + "/granite")).orElseThrow();
    }

    private static Block register(String path) {
        Block block = new Block();
        BuiltInRegistries.BLOCK.register(id(path), block);
        return block;
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("tfc", path);
    }
}
