// Stand-in for Minecraft's LookControl: keeps its mob's eyes on the entity it was given.
package net.minecraft.world.entity.ai.control;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public final class LookControl {
    private final Mob mob;
    private Entity lookTarget;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Ignores both turn limits, which cap the game's per-tick head turn.
     */
    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {
        this.lookTarget = entity;
    }

    public Entity getLookTarget() {
        return lookTarget;
    }

    public void tick() {
        if (lookTarget != null) {
            mob.lookAt(EntityAnchorArgument.Anchor.EYES, lookTarget.getEyePosition());
        }
    }
}
