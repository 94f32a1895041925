// Stand-in for Minecraft's BlockState: a block placed in the world, answering tag queries through the block registry.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(TagKey<Block> tag) {
        Holder.Reference<Block> holder = BuiltInRegistries.BLOCK.wrapAsHolder(block);
        return holder != null && holder.is(tag);
    }
}
