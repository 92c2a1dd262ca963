/*
 * Gives Mod Menu a factory that builds the config screen, using the screen Mod Menu supplies as
 * the parent that closing returns to.
 */
package dev.dawid.aimreactcrosshair.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Hooks Best Crosshair into the "Mods" menu (Mod Menu).
 */
@Environment(EnvType.CLIENT)
public final class BestCrosshairModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return BestCrosshairConfigScreen::new;
    }
}
