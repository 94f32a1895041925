// Stand-in for Cobblemon's RegistryLikeCondition: a test on a registry entry, such as a biome.
package com.cobblemon.mod.common.api.conditional;

import net.minecraft.core.Holder;

public interface RegistryLikeCondition<T> {
    boolean fits(Holder<T> holder);
}
