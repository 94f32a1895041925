/*
 * String helpers that classify block ids for mining. One checks whether an id is a registered TFC
 * block carrying the prospectable tag, one whether it can host mining rewards (any registered
 * rock/ block or a prospectable one), and one builds a family key that folds ore grades together.
 * Input is trimmed and lowercased, null becomes empty, and ids outside the tfc namespace fail the
 * first two checks.
 */
package dev.fendavan.tfccobblemoncompat;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class TFCMiningRules {
    private static final String TFC_NAMESPACE = "tfc";

    private TFCMiningRules() {}

    public static boolean isOre(String blockId) {
        ResourceLocation id = tfcId(blockId);
        if (id == null) {
            return false;
        }
        Optional<Block> block = BuiltInRegistries.BLOCK.getOptional(id);
        return block.isPresent() && block.get().defaultBlockState().is(Tags.PROSPECTABLE);
    }

    public static boolean isMiningRewardHost(String blockId) {
        ResourceLocation id = tfcId(blockId);
        if (id == null) {
            return false;
        }
        Optional<Block> block = BuiltInRegistries.BLOCK.getOptional(id);
        // A rock/ path qualifies without the tag, but the block must still be registered.
        return block.isPresent() && (id.getPath().startsWith("rock/")
                || block.get().defaultBlockState().is(Tags.PROSPECTABLE));
    }

    /**
     * " TFC:ore/rich_hematite/granite " gives "tfc:ore/hematite". Non-ore tfc ids and other
     * namespaces come back normalized but otherwise unchanged. Each grade prefix is stripped at
     * most once, in the order shown, so "small_poor_x" becomes "poor_x".
     */
    public static String oreFamily(String blockId) {
        String id = normalize(blockId);
        if (!id.startsWith("tfc:")) {
            return id;
        }
        String path = id.substring("tfc:".length());
        if (!path.startsWith("ore/")) {
            return "tfc:" + path;
        }
        String remainder = path.substring("ore/".length());
        int hostSeparator = remainder.indexOf('/');
        String mineral = hostSeparator >= 0 ? remainder.substring(0, hostSeparator) : remainder;
        mineral = stripPrefix(mineral, "poor_");
        mineral = stripPrefix(mineral, "normal_");
        mineral = stripPrefix(mineral, "rich_");
        mineral = stripPrefix(mineral, "small_");
        return "tfc:ore/" + mineral;
    }

    private static ResourceLocation tfcId(String value) {
        // Malformed ids and other namespaces both yield null, which the callers treat as false.
        ResourceLocation id = ResourceLocation.tryParse(normalize(value));
        return id == null || !TFC_NAMESPACE.equals(id.getNamespace()) ? null : id;
    }

    private static String stripPrefix(String value, String prefix) {
        return value.startsWith(prefix) ? value.substring(prefix.length()) : value;
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Nested holder, so the tag key is created the first time Tags is used.
     */
    private static final class Tags {
        private static final TagKey<Block> PROSPECTABLE = TagKey.create(
                Registries.BLOCK,
                ResourceLocation.fromNamespaceAndPath("tfc", "prospectable"));
    }
}
