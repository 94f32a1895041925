// Stand-in for Minecraft's Entity: something with an id, a UUID, a place in one level and a facing.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /**
     * One eye height for every entity, where the game's varies by entity type and pose.
     */
    private static final double EYE_HEIGHT = 1.62D;

    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean removed;

    protected Entity(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + EYE_HEIGHT, z);
    }

    public double distanceToSqr(Entity other) {
        double deltaX = x - other.x;
        double deltaY = y - other.y;
        double deltaZ = z - other.z;
        return deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
    }

    /** Turns the entity so that the given anchor of it faces the target; yaw 0 faces south (+Z). */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        // Only the yaw is set; the game's lookAt also sets the pitch from the height difference.
        yRot = (float) Math.toDegrees(Math.atan2(target.z() - from.z(), target.x() - from.x())) - 90.0F;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public void tick() {
    }
}
