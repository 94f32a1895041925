// Stand-in for Minecraft's Biome; a biome is told apart by its key and tags alone here.
package net.minecraft.world.level.biome;

public final class Biome {
}
