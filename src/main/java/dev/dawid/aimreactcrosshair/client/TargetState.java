package dev.dawid.aimreactcrosshair.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Tracks whether a hittable living entity is under the crosshair. It counts
 * when the entity is alive, is not the player and is not a spectator, and
 * only while no screen is open.
 */
@Environment(EnvType.CLIENT)
public final class TargetState {
	private static boolean hittableLivingTarget;

	private TargetState() {
	}

	public static void update(net.minecraft.class_310 client) {
		// Cached once per call to update, so hasHittableLivingTarget returns the last computed
		// value until the next update.
		hittableLivingTarget = hasHittableLivingTarget(client);
	}

	public static boolean hasHittableLivingTarget() {
		return hittableLivingTarget;
	}

	private static boolean hasHittableLivingTarget(net.minecraft.class_310 client) {
		// No player, no world, or any open screen means no target.
		if (client == null || client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) {
			return false;
		}

		net.minecraft.class_239 target = client.field_1765;
		if (!(target instanceof net.minecraft.class_3966 entityHit)) {
			return false;
		}

		net.minecraft.class_1297 entity = entityHit.method_17782();
		// Only living entities count, and only while alive, when not the player and not a
		// spectator.
		return entity instanceof net.minecraft.class_1309 living && living.method_5805() && living != client.field_1724 && !living.method_7325();
	}
}
