package dev.dawid.aimreactcrosshair.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * The client entrypoint that Fabric calls once the game starts.
 */
@Environment(EnvType.CLIENT)
public final class AimReactCrosshairClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Loaded first, so the first tick and frame see the saved settings.
		BestCrosshairConfig.load();
		BestCrosshairKeybinds.register();
		// The target is recomputed once per tick; the mixin and the HUD element read that value.
		ClientTickEvents.END_CLIENT_TICK.register(TargetState::update);
		AimReactCrosshairHud.register();
		// Returns at once; the check runs on a daemon thread.
		UpdateChecker.start();
	}
}
