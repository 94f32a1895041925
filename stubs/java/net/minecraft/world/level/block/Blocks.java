// Stand-in for Minecraft's Blocks: air, which every empty position holds.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = new Block();

    static {
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", "air"), AIR);
    }

    private Blocks() {}
}
