// Stand-in for Cobblemon's BerryBlock: the bush of one berry.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.api.berry.Berry;

import net.minecraft.world.level.block.Block;

public class BerryBlock extends Block {
    private final Berry berry;

    public BerryBlock(Berry berry) {
        this.berry = berry;
    }

    public Berry berry() {
        return berry;
    }
}
