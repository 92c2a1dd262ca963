package dev.dawid.aimreactcrosshair.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Draws the crosshair styles, both in the config screens' previews and on the HUD while a
 * hittable living target is aimed at (InGameHudMixin hides the vanilla one then).
 */
@Environment(EnvType.CLIENT)
public final class AimReactCrosshairHud {
	private static final int RED = 0xFFFF3B30;
	private static final int WHITE = 0xFFFFFFFF;
	private static final int GRID_SIZE = 16;

	private AimReactCrosshairHud() {
	}

	public static void register() {
		// Added last, so it is drawn over the HUD elements added before it.
		HudElementRegistry.addLast(class_2960.method_60655("best_crosshair", "crosshair"), (context, tickCounter) -> {
			// The same condition under which InGameHudMixin hides the vanilla crosshair.
			if (BestCrosshairConfig.enabled() && TargetState.hasHittableLivingTarget()) {
				CrosshairStyle style = BestCrosshairConfig.style();
				drawPreviewCrosshair(context, context.method_51421() / 2, context.method_51443() / 2, style, BestCrosshairConfig.scale(style));
			}
		});
	}

	/**
	 * Colour of one cell of the custom pattern: 'R' red, 'W' white, anything else 0, which the
	 * pixel editor treats as empty.
	 */
	public static int colorForCell(char cell) {
		return switch (cell) {
			case 'R' -> RED;
			case 'W' -> WHITE;
			default -> 0;
		};
	}

	public static void drawPreviewCrosshair(class_332 context, int centerX, int centerY, CrosshairStyle style, float scale) {
		// Lines stay at least 1 px thick, so the smallest scale still shows a crosshair.
		int thickness = Math.max(1, Math.round(scale));
		switch (style) {
			// Arm 4 at scale 1 spans 9 px, centre included; scale 1.5 gives arm 6 and thickness 2.
			case COMPACT -> drawPlus(context, centerX, centerY, Math.round(4 * scale), thickness, WHITE);
			case PVP_RED_CENTER -> {
				drawPlus(context, centerX, centerY, Math.round(6 * scale), thickness, WHITE);
				int dot = Math.max(1, Math.round(3 * scale));
				// Square of side dot around the centre: at scale 1, dot is 3 and the corners are
				// centre-1 and centre+2.
				context.method_25294(centerX - dot / 2, centerY - dot / 2, centerX - dot / 2 + dot, centerY - dot / 2 + dot, RED);
			}
			case CUSTOM -> drawPattern(context, centerX, centerY, scale);
		}
	}

	private static void drawPlus(class_332 context, int centerX, int centerY, int arm, int thickness, int color) {
		int near = centerX - thickness / 2;
		int top = centerY - thickness / 2;
		// The +1 makes each bar 2*arm+1 long with the centre pixel in the middle; an even
		// thickness reaches one pixel further up or left, e.g. 2 starts at centre-1.
		context.method_25294(centerX - arm, top, centerX + arm + 1, top + thickness, color);
		context.method_25294(near, centerY - arm, near + thickness, centerY + arm + 1, color);
	}

	/** One scale-sized square per painted cell, the 16x16 grid centred on the point. */
	private static void drawPattern(class_332 context, int centerX, int centerY, float scale) {
		String pattern = BestCrosshairConfig.customPattern();
		if (pattern == null) {
			return;
		}
		// Integer half of the rounded grid width: scale 1.5 gives 24 / 2 = 12.
		int half = Math.round(GRID_SIZE * scale) / 2;
		int left = centerX - half;
		int top = centerY - half;
		for (int row = 0; row < GRID_SIZE; row++) {
			for (int col = 0; col < GRID_SIZE; col++) {
				// Reads cell row*16+col, so the pattern must hold at least 256 chars.
				int color = colorForCell(pattern.charAt(row * GRID_SIZE + col));
				if (color != 0) {
					// Edges are rounded, not widths, so cells tile without gaps: at 1.5, cell 0
					// spans 0 to 2 and cell 1 spans 2 to 3.
					context.method_25294(left + Math.round(col * scale), top + Math.round(row * scale),
							left + Math.round((col + 1) * scale), top + Math.round((row + 1) * scale), color);
				}
			}
		}
	}
}
