/*
 * Sorts TFC landform ids into overlapping terrain groups by exact, case-sensitive membership in
 * fixed sets. Each public test checks one set, and an id may belong to several:
 * "volcanic_mountains" is a mountain, a peak, volcanic and thermal at once. Ids are bare names
 * without the "tfc:" prefix, the form TFCEnvironmentSnapshot stores as landform.
 */
package dev.fendavan.tfccobblemoncompat.spawn;

import java.util.Set;

public final class TFCLandformClassifier {
    /**
     * Set.of throws IllegalArgumentException at class initialization if a set lists a name twice,
     * so a name may appear only once per set. It may still appear in other sets, as "lowlands" and
     * "doline_plains" do in both OPEN and WET_TERRESTRIAL.
     */
    private static final Set<String> OPEN = Set.of(
            "plains", "rolling_hills", "lowlands", "hills", "plateau", "plateau_wide",
            "grassy_dunes", "doline_plains", "doline_rolling_hills", "doline_hills",
            "burren_plains", "shilin_plains", "drumlins", "knob_and_kettle", "patterned_ground");
    /**
     * Also covers oceanic, glaciated and glacially carved variants plus "highlands"; every name in
     * PEAKS is also here.
     */
    private static final Set<String> MOUNTAINS = Set.of(
            "mountains", "old_mountains", "collisional_mountains", "oceanic_mountains", "highlands",
            "volcanic_mountains", "volcanic_oceanic_mountains", "glaciated_mountains",
            "glaciated_oceanic_mountains", "glaciated_volcanic_mountains",
            "glaciated_volcanic_oceanic_mountains", "glacially_carved_mountains",
            "glacially_carved_oceanic_mountains", "glacially_carved_volcanic_mountains",
            "glacially_carved_volcanic_oceanic_mountains", "extreme_doline_mountains");
    /**
     * A narrower mountain group that leaves out "oceanic_mountains", "highlands",
     * "volcanic_oceanic_mountains" and all glacially carved forms.
     */
    private static final Set<String> PEAKS = Set.of(
            "mountains", "old_mountains", "collisional_mountains", "volcanic_mountains",
            "glaciated_mountains", "glaciated_oceanic_mountains", "glaciated_volcanic_mountains",
            "glaciated_volcanic_oceanic_mountains", "extreme_doline_mountains");
    /**
     * Shield volcanoes in every state, their shores, volcanic islands and "oceanic_volcanic_arc";
     * "glaciated_shield_volcano" is glacial but not in this set.
     */
    private static final Set<String> VOLCANIC = Set.of(
            "volcanic_mountains", "volcanic_oceanic_mountains", "volcanic_mountain_islands",
            "volcanic_island", "active_shield_volcano", "dormant_shield_volcano",
            "extinct_shield_volcano", "ancient_shield_volcano", "sunken_shield_volcano",
            "shield_volcano_shore", "old_shield_volcano_shore", "ice_sheet_shield_volcano",
            "ice_sheet_volcanic_mountains", "ice_sheet_volcanic_oceanic_mountains",
            "oceanic_volcanic_arc");
    /**
     * Seven of these names are also volcanic; "rift_valley" is the only thermal id outside
     * VOLCANIC.
     */
    private static final Set<String> THERMAL = Set.of(
            "active_shield_volcano", "dormant_shield_volcano", "rift_valley", "oceanic_volcanic_arc",
            "volcanic_mountains", "volcanic_oceanic_mountains", "volcanic_mountain_islands", "volcanic_island");
    /**
     * Ice sheet and glaciated forms; glacially carved mountains are kept apart in their own set.
     */
    private static final Set<String> GLACIAL = Set.of(
            "ice_sheet", "ice_sheet_edge", "ice_sheet_mountains", "ice_sheet_oceanic",
            "ice_sheet_oceanic_mountains", "ice_sheet_oceanic_mountains_edge", "ice_sheet_shore",
            "ice_sheet_tuyas", "ice_sheet_tuyas_edge", "ice_sheet_shield_volcano",
            "glaciated_mountains", "glaciated_oceanic_mountains", "glaciated_volcanic_mountains",
            "glaciated_volcanic_oceanic_mountains", "glaciated_shield_volcano");
    private static final Set<String> GLACIALLY_CARVED = Set.of(
            "glacially_carved_mountains", "glacially_carved_oceanic_mountains",
            "glacially_carved_volcanic_mountains", "glacially_carved_volcanic_oceanic_mountains");
    /**
     * Every deep ocean id is also in OCEAN, so isOcean holds wherever isDeepOcean does.
     */
    private static final Set<String> DEEP_OCEAN = Set.of("deep_ocean", "deep_ocean_atolls", "deep_ocean_trench");
    /**
     * Differs from SALTWATER: "oceanic_volcanic_arc" and the ice sheet oceanic ids are ocean but
     * not saltwater, while "tower_karst_bay" is saltwater and coast but not ocean.
     */
    private static final Set<String> OCEAN = Set.of(
            "ocean", "deep_ocean", "deep_ocean_atolls", "deep_ocean_trench", "ocean_atolls",
            "ocean_reef", "ocean_ridge", "oceanic_volcanic_arc", "ice_sheet_oceanic",
            "ice_sheet_oceanic_mountains", "ice_sheet_oceanic_mountains_edge");
    private static final Set<String> COAST = Set.of(
            "shore", "rocky_shores", "coastal_dunes", "tidal_flats", "embayments", "sea_stacks",
            "setback_cliffs", "terrace_upper", "terrace_lower", "shield_volcano_shore",
            "old_shield_volcano_shore", "ice_sheet_shore", "tower_karst_bay");
    /**
     * Shares no name with SALTWATER; "mountain_lake" is freshwater while "oceanic_mountain_lake"
     * is saltwater.
     */
    private static final Set<String> FRESHWATER = Set.of(
            "river", "lake", "mountain_lake", "old_mountain_lake", "plateau_lake",
            "rift_lake", "tower_karst_lake", "meltwater_lake", "volcanic_mountain_lake",
            "subglacial_lake");
    private static final Set<String> SALTWATER = Set.of(
            "ocean", "deep_ocean", "deep_ocean_atolls", "deep_ocean_trench", "ocean_atolls",
            "ocean_reef", "ocean_ridge", "tower_karst_bay", "oceanic_mountain_lake",
            "volcanic_oceanic_mountain_lake");
    /**
     * Damp land forms such as river valleys, mud flats and the cenote and doline families.
     */
    private static final Set<String> WET_TERRESTRIAL = Set.of(
            "lowlands", "river_valley", "mud_flats", "cenote_plains", "cenote_hills",
            "cenote_rolling_hills", "cenote_canyons", "cenote_highlands", "cenote_plateau",
            "doline_plains", "doline_hills", "doline_rolling_hills", "doline_highlands", "doline_plateau");

    private TFCLandformClassifier() {
    }

    /**
     * An unknown id returns false; a null id throws NullPointerException, since sets built by
     * Set.of reject null lookups.
     */
    public static boolean isOpen(String id) { return OPEN.contains(id); }
    public static boolean isMountain(String id) { return MOUNTAINS.contains(id); }
    public static boolean isPeak(String id) { return PEAKS.contains(id); }
    public static boolean isVolcanic(String id) { return VOLCANIC.contains(id); }
    public static boolean isThermal(String id) { return THERMAL.contains(id); }
    public static boolean isGlacial(String id) { return GLACIAL.contains(id); }
    public static boolean isGlaciallyCarved(String id) { return GLACIALLY_CARVED.contains(id); }
    public static boolean isDeepOcean(String id) { return DEEP_OCEAN.contains(id); }
    public static boolean isOcean(String id) { return OCEAN.contains(id); }
    public static boolean isCoast(String id) { return COAST.contains(id); }
    public static boolean isFreshwater(String id) { return FRESHWATER.contains(id); }
    public static boolean isSaltwater(String id) { return SALTWATER.contains(id); }
    public static boolean isWetTerrestrial(String id) { return WET_TERRESTRIAL.contains(id); }
}
