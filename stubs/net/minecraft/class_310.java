// Stand-in for Minecraft's game client (class_310): the open screen, what the player sees, a tick and a frame.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_437 field_1755;
	public class_746 field_1724;
	public class_638 field_1687;
	public class_239 field_1765;
	public final class_327 textRenderer = new class_327();
	public final class_329 hud = new class_329();
	/** The window's size in scaled pixels. */
	public final int width = 640;
	public final int height = 360;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	/**
	 * Null here leaves no screen open, where Minecraft would open the title or death screen.
	 */
	public void method_1507(class_437 screen) {
		this.field_1755 = screen;
		if (screen != null) {
			screen.init(this, this.width, this.height);
		}
	}

	/** One client tick: the END_CLIENT_TICK listeners run. */
	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	/** One frame: a plain sky for the world, the HUD, then the open screen. */
	public class_332 render(int mouseX, int mouseY) {
		class_332 context = new class_332(this.width, this.height);
		context.method_25294(0, 0, this.width, this.height, 0xFF7BA4E0);
		this.hud.render(context, new class_9779());
		if (this.field_1755 != null) {
			this.field_1755.method_25394(context, mouseX, mouseY, 0F);
		}
		return context;
	}
}
