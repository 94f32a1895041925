// Stand-in for Minecraft's Registries: the keys of the registries that the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

/**
 * Only the block and biome keys exist here, unlike the game's Registries, which holds a key for
 * each registry.
 */
public final class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "block"));
    public static final ResourceKey<Registry<Biome>> BIOME =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "worldgen/biome"));

    private Registries() {}
}
