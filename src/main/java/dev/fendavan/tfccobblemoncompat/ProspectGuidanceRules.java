/*
 * Flat x/z geometry for guidance: limit one move toward the ore to a maximum step, and test
 * arrival by squared distance.
 */
package dev.fendavan.tfccobblemoncompat;

public final class ProspectGuidanceRules {
    private ProspectGuidanceRules() {}

    public static Destination destination(double startX, double startZ,
                                          double oreX, double oreZ, double maximumStep) {
        double deltaX = oreX - startX;
        double deltaZ = oreZ - startZ;
        double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        // Returns the ore itself when it lies within one step or almost exactly on the start; a
        // negative step counts as 0 here. Start (0,0), ore (20,0), step 8 gives (8,0) with overOre
        // false; ore (6,0) gives (6,0) with overOre true.
        if (distance <= Math.max(0.0D, maximumStep) || distance < 1.0E-6D) {
            return new Destination(oreX, oreZ, true);
        }
        double scale = maximumStep / distance;
        return new Destination(startX + deltaX * scale, startZ + deltaZ * scale, false);
    }

    public static boolean arrived(double currentX, double currentZ,
                                  double targetX, double targetZ, double tolerance) {
        double deltaX = targetX - currentX;
        double deltaZ = targetZ - currentZ;
        return deltaX * deltaX + deltaZ * deltaZ <= tolerance * tolerance;
    }

    public record Destination(double x, double z, boolean overOre) {}
}
