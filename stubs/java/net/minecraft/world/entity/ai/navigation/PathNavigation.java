// Stand-in for Minecraft's PathNavigation: walks its mob in a straight line toward the target, one step a tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public final class PathNavigation {
    /** Blocks a tick at speed 1, a mob's usual walking pace. */
    private static final double BASE_SPEED = 0.25D;

    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public void stop() {
        target = null;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        double deltaX = target.x() - mob.getX();
        double deltaY = target.y() - mob.getY();
        double deltaZ = target.z() - mob.getZ();
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        double step = BASE_SPEED * speed;
        if (distance <= step) {
            mob.setPos(target.x(), target.y(), target.z());
            target = null;
            return;
        }
        double scale = step / distance;
        mob.setPos(mob.getX() + deltaX * scale, mob.getY() + deltaY * scale, mob.getZ() + deltaZ * scale);
    }
}
