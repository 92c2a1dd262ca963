/*
 * Registers a configurable key binding, defaulting to code 346, in this mod's controls category,
 * plus an end-of-tick listener that opens the config screen when the key is pressed. The current
 * screen (field_1755) becomes its parent. register must run before any tick, because openConfigKey
 * stays null until then.
 */
package dev.dawid.aimreactcrosshair.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Registers user-configurable key bindings for this mod.
 */
@Environment(EnvType.CLIENT)
public final class BestCrosshairKeybinds {
    private static class_304 openConfigKey;

    private BestCrosshairKeybinds() {
    }

    public static void register() {
        // Default key code 346 (GLFW right alt).
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.best_crosshair.open_config",
                class_3675.class_307.field_1668,
                346,
                class_304.class_11900.method_74698(class_2960.method_60655("best_crosshair", "controls"))));

        ClientTickEvents.END_CLIENT_TICK.register(BestCrosshairKeybinds::handleClientTick);
    }

    private static void handleClientTick(class_310 client) {
        // Loops until method_1436 returns false, so several presses within one tick are all
        // drained.
        while (openConfigKey.method_1436()) {
            client.method_1507(new BestCrosshairConfigScreen(client.field_1755));
        }
    }
}
