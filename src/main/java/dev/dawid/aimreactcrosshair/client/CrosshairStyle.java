package dev.dawid.aimreactcrosshair.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Every available crosshair design. {@link CrosshairStyle#CUSTOM} is the
 * style saved by the grid editor.
 */
@Environment(EnvType.CLIENT)
public enum CrosshairStyle {
	COMPACT("style.best_crosshair.compact"),
	PVP_RED_CENTER("style.best_crosshair.pvp_red_center"),
	/**
	 * CUSTOM is the style set by the grid editor on save.
	 */
	CUSTOM("style.best_crosshair.custom");

	private final String translationKey;

	CrosshairStyle(String translationKey) {
		this.translationKey = translationKey;
	}

	/**
	 * Builds a translatable text from the key, so the visible name follows the client language.
	 */
	public net.minecraft.class_2561 displayName() {
		return net.minecraft.class_2561.method_43471(this.translationKey);
	}
}
