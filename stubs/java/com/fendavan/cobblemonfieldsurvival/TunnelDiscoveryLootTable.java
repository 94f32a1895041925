// Stand-in for Cobblemon Field Survival's tunnel loot: the blocks that may hide a mining reward.
package com.fendavan.cobblemonfieldsurvival;

import java.util.Locale;
import java.util.Set;

public final class TunnelDiscoveryLootTable {
    private static final Set<String> HOSTS = Set.of(
            "minecraft:stone", "minecraft:deepslate", "minecraft:tuff", "minecraft:granite",
            "minecraft:diorite", "minecraft:andesite");

    private TunnelDiscoveryLootTable() {}

    public static boolean eligibleHost(String blockId) {
        return blockId != null && HOSTS.contains(blockId.trim().toLowerCase(Locale.ROOT));
    }
}
