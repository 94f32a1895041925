// Stand-in for Minecraft's ChunkPos: the 16 by 16 column of blocks that a position falls in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public final class ChunkPos {
    private ChunkPos() {}

    /** The chunk's x in the high half, its z in the low half. */
    public static long asLong(BlockPos pos) {
        return (long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL;
    }
}
