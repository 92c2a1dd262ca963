/*
 * Edits the saved scale of one crosshair style through a drawn slider with a live preview. The
 * constructor reads the style's current scale from BestCrosshairConfig. method_25426 computes
 * every panel, slider and button position from the screen size, and the render and click methods
 * read those positions. A left press on the slider zone sets draggingSlider and moves the scale,
 * drag events keep updating it, and any mouse release clears the flag. Each change, including
 * Reset, is written straight to BestCrosshairConfig, so leaving through Done keeps it with no
 * separate save step.
 */
package dev.dawid.aimreactcrosshair.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Modal for a specific crosshair style.
 * Presents a single horizontal slider for the scale value, with a live
 * preview of the crosshair rendered at the current scale.
 *
 * <p>The scale range is 0.5x–2.5x.
 */
@Environment(EnvType.CLIENT)
public final class CrosshairScaleEditScreen extends net.minecraft.class_437 {
	private static final int PANEL_COLOR = 0xF014151B;
	private static final int PANEL_BORDER = 0xFF2C303A;
	private static final int PREVIEW_BG = 0xFF101217;
	private static final int TEXT_MUTED = 0xFFB7BBC8;
	private static final int TEXT_PRIMARY = 0xFFFFFFFF;
	private static final int ACCENT = 0xFFFF4B34;
	private static final int BTN_BG = 0xFF1B1E26;
	private static final int BTN_BG_HOVER = 0xFF262A34;
	private static final int BTN_BORDER = 0xFF32363F;
	private static final int SLIDER_TRACK = 0xFF2A2D36;
	private static final int SLIDER_FILL = 0xFFFF4B34;
	private static final int SLIDER_KNOB = 0xFFF5F6FA;

	private final net.minecraft.class_437 parent;
	private final CrosshairStyle style;

	/**
	 * Current scale. setScaleFromMouseX keeps it within 0.5 to 2.5, while the value read in the
	 * constructor is used as stored, without clamping.
	 */
	private float scale;
	/**
	 * True from a left press inside the slider zone until the next mouse release. It gates drag
	 * updates and keeps the knob outline highlighted.
	 */
	private boolean draggingSlider;

	private int panelX;
	private int panelY;
	private int panelWidth;
	private int panelHeight;
	private int sliderX;
	private int sliderY;
	private int sliderWidth;
	private static final int SLIDER_HEIGHT = 6;
	private static final int SLIDER_KNOB_SIZE = 12;

	private int resetX;
	private int resetY;
	private static final int RESET_W = 110;
	private static final int RESET_H = 18;

	private int doneX;
	private int doneY;
	private static final int DONE_W = 110;
	private static final int DONE_H = 20;

	public CrosshairScaleEditScreen(net.minecraft.class_437 parent, CrosshairStyle style) {
		super(net.minecraft.class_2561.method_43471("screen.best_crosshair.scale_editor_title"));
		this.parent = parent;
		this.style = style;
		this.scale = BestCrosshairConfig.scale(style);
	}

	@Override
	protected void method_25426() {
		// The panel is at most 260 by 190 and keeps a 16 px margin per side on small screens. For
		// a 427 px wide screen the width is 260 and panelX is (427 - 260) / 2 = 83. Render and
		// click handling read these positions, which stay zero until this runs.
		this.panelWidth = Math.min(260, this.field_22789 - 32);
		this.panelHeight = Math.min(190, this.field_22790 - 32);
		this.panelX = (this.field_22789 - this.panelWidth) / 2;
		this.panelY = (this.field_22790 - this.panelHeight) / 2;

		// The slider is inset 30 px on each side, so a 260 px panel gives a 200 px track. The
		// slider, Reset and Done rows are placed by their distance from the panel bottom.
		this.sliderWidth = this.panelWidth - 60;
		this.sliderX = this.panelX + 30;
		this.sliderY = this.panelY + this.panelHeight - 92;

		this.resetX = this.panelX + this.panelWidth / 2 - RESET_W / 2;
		this.resetY = this.panelY + this.panelHeight - 62;

		this.doneX = this.panelX + this.panelWidth / 2 - DONE_W / 2;
		this.doneY = this.panelY + this.panelHeight - 30;
	}

	/**
	 * Maps the pointer x onto the track. It clamps x to the track ends, turns the offset into a 0
	 * to 1 ratio and scales that to 0.5 to 2.5. On a 200 px track, a pointer 50 px past sliderX
	 * gives ratio 0.25 and scale 1.0. Any pointer left of the track gives 0.5.
	 */
	private void setScaleFromMouseX(double mouseX) {
		double clampedX = Math.max(this.sliderX, Math.min(this.sliderX + this.sliderWidth, mouseX));
		double ratio = (clampedX - this.sliderX) / this.sliderWidth;
		float newScale = (float) (0.5 + ratio * 2.0);
		this.scale = Math.max(0.5F, Math.min(2.5F, newScale));
		// Saves on every call, so each drag step is persisted at once.
		BestCrosshairConfig.setScale(this.style, this.scale);
	}

	private void resetScale() {
		// Reset goes to 1.0, shown as 100%, and is saved immediately, like slider changes.
		this.scale = 1.0F;
		BestCrosshairConfig.setScale(this.style, this.scale);
	}

	@Override
	public void method_25419() {
		// Passes the parent screen given at construction to method_1507 of the client instance.
		// The Done button leaves through here too.
		net.minecraft.class_310.method_1551().method_1507(this.parent);
	}

	@Override
	public void method_25394(net.minecraft.class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// A translucent full-screen fill dims whatever is behind before the panel is drawn.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC08090D);

		// The border colour fills the whole panel, then a fill inset by 1 px leaves a 1 px
		// outline.
		context.method_25294(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + this.panelHeight, PANEL_BORDER);
		context.method_25294(this.panelX + 1, this.panelY + 1, this.panelX + this.panelWidth - 1, this.panelY + this.panelHeight - 1, PANEL_COLOR);

		// Header.
		drawCenteredText(context, this.field_22785, this.panelX + this.panelWidth / 2, this.panelY + 12, TEXT_PRIMARY);
		drawCenteredText(context, this.style.displayName(), this.panelX + this.panelWidth / 2, this.panelY + 25, TEXT_MUTED);

		// Crosshair preview.
		int previewSize = 54;
		int previewX = this.panelX + this.panelWidth / 2 - previewSize / 2;
		int previewY = this.panelY + 38;
		context.method_25294(previewX, previewY, previewX + previewSize, previewY + previewSize, PREVIEW_BG);
		// The preview is centered in the 54 px box and drawn with this.scale, so it follows the
		// slider every frame.
		AimReactCrosshairHud.drawPreviewCrosshair(context, previewX + previewSize / 2, previewY + previewSize / 2, this.style, this.scale);

		// Slider.
		renderSlider(context, mouseX, mouseY);

		// Action buttons.
		renderModernButton(context, mouseX, mouseY, net.minecraft.class_2561.method_43471("screen.best_crosshair.reset_scale"), this.resetX, this.resetY, RESET_W, RESET_H);
		renderModernButton(context, mouseX, mouseY, net.minecraft.class_2561.method_43471("gui.done"), this.doneX, this.doneY, DONE_W, DONE_H);

		super.method_25394(context, mouseX, mouseY, deltaTicks);
	}

	/**
	 * Inverts the mapping of setScaleFromMouseX: ratio = (scale - 0.5) / 2, so scale 1.0 on a 200
	 * px track fills (int) 50 px. The 6 px track sits 3 px below sliderY, centered on the 12 px
	 * knob. The knob is centered on the end of the fill, so at 0.5 or 2.5 it hangs 6 px past the
	 * track.
	 */
	private void renderSlider(net.minecraft.class_332 context, int mouseX, int mouseY) {
		// Background track, vertically centred on the knob.
		int trackY = this.sliderY + SLIDER_KNOB_SIZE / 2 - SLIDER_HEIGHT / 2;
		context.method_25294(this.sliderX, trackY, this.sliderX + this.sliderWidth, trackY + SLIDER_HEIGHT, SLIDER_TRACK);

		// Filled portion.
		double ratio = (this.scale - 0.5F) / 2.0F;
		int filledWidth = (int) (ratio * this.sliderWidth);
		context.method_25294(this.sliderX, trackY, this.sliderX + filledWidth, trackY + SLIDER_HEIGHT, SLIDER_FILL);

		// Knob.
		int knobX = this.sliderX + filledWidth - SLIDER_KNOB_SIZE / 2;
		// The knob outline turns to the accent colour while dragging, or when the pointer is
		// inside the knob's own 12 px box.
		int knobBg = (this.draggingSlider || isInside(mouseX, mouseY, knobX, this.sliderY, SLIDER_KNOB_SIZE, SLIDER_KNOB_SIZE))
				? SLIDER_FILL : BTN_BORDER;
		context.method_25294(knobX - 1, this.sliderY - 1, knobX + SLIDER_KNOB_SIZE + 1, this.sliderY + SLIDER_KNOB_SIZE + 1, knobBg);
		context.method_25294(knobX, this.sliderY, knobX + SLIDER_KNOB_SIZE, this.sliderY + SLIDER_KNOB_SIZE, SLIDER_KNOB);

		// Value label sits above the slider.
		int percent = Math.round(this.scale * 100);
		// The label is Math.round(scale * 100), so 1.0 shows 100% and 1.234 shows 123%. It is
		// drawn 14 px above the knob.
		drawCenteredText(context, net.minecraft.class_2561.method_43470(percent + "%"), this.panelX + this.panelWidth / 2, this.sliderY - 14, TEXT_PRIMARY);
	}

	/**
	 * Draws a bordered box whose border and text switch to the accent and primary colours under
	 * the pointer. The label is centered horizontally and drawn 4 px above the box's vertical
	 * middle.
	 */
	private void renderModernButton(net.minecraft.class_332 context, int mouseX, int mouseY, net.minecraft.class_2561 label, int x, int y, int w, int h) {
		boolean hovered = isInside(mouseX, mouseY, x, y, w, h);
		int fill = hovered ? BTN_BG_HOVER : BTN_BG;
		int border = hovered ? ACCENT : BTN_BORDER;
		context.method_25294(x, y, x + w, y + h, border);
		context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, fill);
		int textColor = hovered ? TEXT_PRIMARY : TEXT_MUTED;
		drawCenteredText(context, label, x + w / 2, y + h / 2 - 4, textColor);
	}

	@Override
	public boolean method_25402(net.minecraft.class_11909 click, boolean doubleClick) {
		// Only the left button (0) is handled here; other buttons go straight to the parent class.
		if (click.method_74245() == 0) {
			// Click anywhere on the slider track (with some vertical tolerance) to start dragging.
			int trackY = this.sliderY + SLIDER_KNOB_SIZE / 2 - SLIDER_HEIGHT / 2;
			// The hit zone runs 6 px past both track ends to cover the overhanging knob.
			// Vertically it starts at sliderY - 4, since trackY is always below sliderY, and is 20
			// px tall. A press both starts the drag and jumps the scale to the pointer.
			if (isInside(click.comp_4798(), click.comp_4799(), this.sliderX - SLIDER_KNOB_SIZE / 2, Math.min(this.sliderY, trackY) - 4, this.sliderWidth + SLIDER_KNOB_SIZE, 20)) {
				this.draggingSlider = true;
				setScaleFromMouseX(click.comp_4798());
				return true;
			}
			if (isInside(click.comp_4798(), click.comp_4799(), this.resetX, this.resetY, RESET_W, RESET_H)) {
				resetScale();
				return true;
			}
			if (isInside(click.comp_4798(), click.comp_4799(), this.doneX, this.doneY, DONE_W, DONE_H)) {
				method_25419();
				return true;
			}
		}
		return super.method_25402(click, doubleClick);
	}

	@Override
	public boolean method_25403(net.minecraft.class_11909 click, double offsetX, double offsetY) {
		if (this.draggingSlider && click.method_74245() == 0) {
			setScaleFromMouseX(click.comp_4798());
			return true;
		}
		return super.method_25403(click, offsetX, offsetY);
	}

	@Override
	public boolean method_25406(net.minecraft.class_11909 click) {
		// The release of any button ends the drag, not just the left one.
		this.draggingSlider = false;
		return super.method_25406(click);
	}

	private boolean isInside(double mouseX, double mouseY, int x, int y, int areaWidth, int areaHeight) {
		// Half-open test: the left and top edges count as inside, the right and bottom edges do
		// not.
		return mouseX >= x && mouseX < x + areaWidth && mouseY >= y && mouseY < y + areaHeight;
	}

	private void drawCenteredText(net.minecraft.class_332 context, net.minecraft.class_2561 text, int centerX, int y, int color) {
		// Starts half the measured text width left of centerX, so the text is centered on it.
		int x = centerX - this.field_22793.method_27525(text) / 2;
		context.method_51439(this.field_22793, text, x, y, color, false);
	}
}
