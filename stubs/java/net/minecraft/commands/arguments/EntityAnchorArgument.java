// Stand-in for Minecraft's EntityAnchorArgument: the part of an entity that looks, its feet or its eyes.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class EntityAnchorArgument {
    private EntityAnchorArgument() {}

    public enum Anchor {
        FEET, EYES;

        public Vec3 apply(Entity entity) {
            return this == EYES ? entity.getEyePosition() : new Vec3(entity.getX(), entity.getY(), entity.getZ());
        }
    }
}
