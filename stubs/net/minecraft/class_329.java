// Stand-in for Minecraft's in-game HUD (class_329): the vanilla crosshair, then Fabric API's HUD elements.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;

public final class class_329 {
	public void render(class_332 context, class_9779 tickCounter) {
		method_1736(context, tickCounter);
		HudElementRegistry.elements().forEach(element -> element.render(context, tickCounter));
	}

	/** The vanilla crosshair, a grey 15 px plus, unless a mixin handler at its head cancels it. */
	private void method_1736(class_332 context, class_9779 tickCounter) {
		if (FabricLoader.getInstance().cancelledAtHead(this, "method_1736", context, tickCounter)) {
			return;
		}
		int x = context.method_51421() / 2;
		int y = context.method_51443() / 2;
		context.method_25294(x - 7, y, x + 8, y + 1, 0xFFC8C8C8);
		context.method_25294(x, y - 7, x + 1, y + 8, 0xFFC8C8C8);
	}
}
