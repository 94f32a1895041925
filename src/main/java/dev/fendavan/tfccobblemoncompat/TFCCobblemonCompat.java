/*
 * Mod entry point that hooks the prospect command and the guidance ticker onto the NeoForge event
 * bus only when Cobblemon Field Survival is loaded, because the command calls its classes;
 * otherwise it only logs.
 */
package dev.fendavan.tfccobblemoncompat;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(TFCCobblemonCompat.MOD_ID)
public final class TFCCobblemonCompat {
    public static final String MOD_ID = "tfc_cobblemon_compat";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TFCCobblemonCompat() {
        // Cobblemon Field Survival is optional; only its cross-mod TFC gameplay is enabled here.
        if (ModList.get().isLoaded("cobblemonfieldsurvival")) {
            NeoForge.EVENT_BUS.register(new ProspectCommand());
            // The shared INSTANCE is registered so its tick handler drives the tasks the command
            // starts.
            NeoForge.EVENT_BUS.register(ProspectGuidanceService.INSTANCE);
            LOGGER.info("Cobblemon Field Survival detected; enabling Prospect and mining compatibility");
        } else {
            LOGGER.info("Cobblemon Field Survival is not installed; loading core Cobblemon + TFC compatibility");
        }
    }
}
