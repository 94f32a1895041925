// Stand-in for TerraFirmaCraft's ForestType: how densely a chunk is wooded.
package net.dries007.tfc.world.chunkdata;

public enum ForestType {
    NONE(0, false),
    SAVANNA(1, true),
    NORMAL(2, false),
    DENSE(3, false);

    private final int density;
    private final boolean savanna;

    ForestType(int density, boolean savanna) {
        this.density = density;
        this.savanna = savanna;
    }

    public int getDensity() {
        return density;
    }

    public boolean isSavanna() {
        return savanna;
    }
}
