// Stand-in for Fabric API's HudElementRegistry: the HUD draws the added elements after the vanilla ones.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public final class HudElementRegistry {
	private static final List<HudElement> ELEMENTS = new ArrayList<>();

	public static void addLast(class_2960 id, HudElement element) {
		// The id is dropped; Fabric API keeps each element under its id.
		ELEMENTS.add(element);
	}

	public static List<HudElement> elements() {
		return ELEMENTS;
	}
}
