/*
 * Pure helpers that turn block offsets and block counts into the short words ProspectCommand
 * embeds in translation keys.
 */
package dev.fendavan.tfccobblemoncompat;

public final class ProspectDirection {
    private ProspectDirection() {}

    public static String horizontal(int deltaX, int deltaZ) {
        if (deltaX == 0 && deltaZ == 0) {
            return "here";
        }

        // 0, 45, 90, ... degrees, snapped after calculating the true angle.
        double angle = Math.atan2(deltaZ, deltaX);
        // Uses Minecraft axes, where +z is south. The angle is split into 45° steps, rounded, and
        // wrapped to 0..7 by floorMod; for example dx 0, dz -5 gives -π/2, which becomes -2, then
        // 6, north.
        int octant = Math.floorMod((int) Math.round(angle / (Math.PI / 4.0D)), 8);
        return switch (octant) {
            case 0 -> "east";
            case 1 -> "southeast";
            case 2 -> "south";
            case 3 -> "southwest";
            case 4 -> "west";
            case 5 -> "northwest";
            case 6 -> "north";
            default -> "northeast";
        };
    }

    public static String vertical(int deltaY) {
        // A difference of more than 2 blocks counts: dy 3 is above, dy 2 is the same depth.
        if (deltaY > 2) {
            return "above";
        }
        if (deltaY < -2) {
            return "below";
        }
        return "at about the same depth";
    }

    public static String abundance(int blocks) {
        // Thresholds are inclusive: 80 is very large, 79 is large, and 9 or fewer is traces.
        if (blocks >= 80) {
            return "very large";
        }
        if (blocks >= 40) {
            return "large";
        }
        if (blocks >= 20) {
            return "medium";
        }
        if (blocks >= 10) {
            return "small";
        }
        return "traces";
    }
}
