// Stand-in for Cobblemon Field Survival's ore vein rules: which blocks are ores, and which ores form one vein.
package com.fendavan.cobblemonfieldsurvival.tunnel;

import java.util.Locale;

public final class OreVeinRules {
    private OreVeinRules() {}

    /** Vanilla ores: minecraft ids ending in "_ore". */
    public static boolean isOre(String blockId) {
        String id = normalize(blockId);
        return id.startsWith("minecraft:") && id.endsWith("_ore");
    }

    /** The deepslate form of a vanilla ore joins its stone form, e.g. minecraft:iron_ore; other ids give themselves. */
    public static String family(String blockId) {
        String id = normalize(blockId);
        return isOre(id) ? id.replace("deepslate_", "") : id;
    }

    private static String normalize(String blockId) {
        return blockId == null ? "" : blockId.trim().toLowerCase(Locale.ROOT);
    }
}
