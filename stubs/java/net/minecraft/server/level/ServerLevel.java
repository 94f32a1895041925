// Stand-in for Minecraft's ServerLevel: a level that a server runs.
package net.minecraft.server.level;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level {
    public ServerLevel(ResourceKey<Level> dimension, Holder<Biome> biome) {
        super(dimension, biome);
    }
}
