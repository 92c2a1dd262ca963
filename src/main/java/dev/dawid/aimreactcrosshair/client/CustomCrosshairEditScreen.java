/*
 * Lets the user paint the custom crosshair on a 16 by 16 grid, held as a char array in row-major
 * order with one char per cell. The constructor copies the saved pattern from BestCrosshairConfig,
 * or fills the grid with its empty char. method_25426 computes all positions from the screen size,
 * and the render and click methods read them. Left clicks pick red, white or the eraser, press
 * Clear, Cancel or Save, or paint a cell, and left drags keep painting. Edits stay in the array
 * until Save writes it back as a 256-char string and selects the CUSTOM style; Cancel leaves
 * without writing.
 */
package dev.dawid.aimreactcrosshair.client;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Modal pixel editor for the "Custom" crosshair style. Drawn over a dark
 * overlay, centered on the screen, with a 16x16 paint grid, a red/white
 * color palette (red by default), an eraser button and a thin border that
 * matches the rest of the GUI.
 */
@Environment(EnvType.CLIENT)
public final class CustomCrosshairEditScreen extends net.minecraft.class_437 {
	/**
	 * 16 cells of 12 px each make the grid 192 px square, and the pattern string holds 16 * 16 =
	 * 256 chars.
	 */
	private static final int GRID_SIZE = 16;
	private static final int CELL_SIZE = 12;
	private static final int PANEL_COLOR = 0xF014151B;
	private static final int PANEL_BORDER = 0xFF2C303A;
	private static final int GRID_BG = 0xFF101217;
	private static final int GRID_LINE = 0xFF23262E;
	private static final int TEXT_MUTED = 0xFFB7BBC8;
	private static final int TEXT_PRIMARY = 0xFFFFFFFF;
	private static final int ACCENT = 0xFFFF4B34;
	private static final int SWATCH_SELECTED_BORDER = 0xFFFF4B34;
	private static final int BTN_BG = 0xFF1B1E26;
	private static final int BTN_BG_HOVER = 0xFF262A34;
	private static final int BTN_BORDER = 0xFF32363F;

	private final net.minecraft.class_437 parent;
	/**
	 * The cell at row r, column c lives at index r * 16 + c. An empty cell holds
	 * BestCrosshairConfig.customEmptyChar().
	 */
	private final char[] grid;
	/**
	 * The colour char that painting writes; it starts as red and is left unchanged while the
	 * eraser is chosen.
	 */
	private char paintColor = 'R';
	/**
	 * When true, painting writes the empty char instead of paintColor. The eraser swatch sets it
	 * and either colour swatch clears it.
	 */
	private boolean erasing;
	private boolean dirty;

	private int panelX;
	private int panelY;
	private int panelWidth;
	private int panelHeight;
	private int gridX;
	private int gridY;
	private int swatchRedX;
	private int swatchWhiteX;
	private int swatchEraseX;
	private int swatchY;
	private static final int SWATCH_SIZE = 16;
	private int buttonY;
	/**
	 * The width shared by the Clear, Cancel and Save buttons.
	 */
	private int buttonWidth = 84;
	private static final int BUTTON_H = 20;
	private static final int BUTTON_GAP = 8;
	private int clearX;
	private int cancelX;
	private int saveX;

	public CustomCrosshairEditScreen(net.minecraft.class_437 parent) {
		super(net.minecraft.class_2561.method_43471("screen.best_crosshair.custom_editor_title"));
		this.parent = parent;
		this.grid = new char[GRID_SIZE * GRID_SIZE];
		String existing = BestCrosshairConfig.customPattern();
		if (existing != null) {
			// Copies the first 256 chars and ignores any extra ones. A saved pattern shorter than
			// 256 chars makes getChars throw.
			existing.getChars(0, this.grid.length, this.grid, 0);
		} else {
			Arrays.fill(this.grid, BestCrosshairConfig.customEmptyChar());
		}
	}

	@Override
	protected void method_25426() {
		// The panel is at most 300 by 332, with a 16 px margin per side. The 192 px grid is
		// centered, for example (300 - 192) / 2 = 54 px in, and starts 44 px below the panel top,
		// under the header.
		this.panelWidth = Math.min(300, this.field_22789 - 32);
		this.panelHeight = Math.min(332, this.field_22790 - 32);
		this.panelX = (this.field_22789 - this.panelWidth) / 2;
		this.panelY = (this.field_22790 - this.panelHeight) / 2;

		this.gridX = this.panelX + (this.panelWidth - GRID_SIZE * CELL_SIZE) / 2;
		this.gridY = this.panelY + 44;

		// The swatch row sits 14 px below the bottom edge of the grid.
		this.swatchY = this.gridY + GRID_SIZE * CELL_SIZE + 14;

		int swatchGap = 10;
		// Three 16 px swatches with two 10 px gaps span 68 px, centered. Red, white and the eraser
		// start 0, 26 and 52 px into the row.
		int totalSwatchWidth = SWATCH_SIZE * 3 + swatchGap * 2;
		int swatchStartX = this.panelX + (this.panelWidth - totalSwatchWidth) / 2;
		this.swatchRedX = swatchStartX;
		this.swatchWhiteX = swatchStartX + SWATCH_SIZE + swatchGap;
		this.swatchEraseX = swatchStartX + (SWATCH_SIZE + swatchGap) * 2;

		// The buttons sit 30 px above the panel bottom. Three 84 px buttons plus two 8 px gaps
		// span 268 px, so in a 300 px panel they start 16 px in.
		this.buttonY = this.panelY + this.panelHeight - 30;
		int totalButtons = this.buttonWidth * 3 + BUTTON_GAP * 2;
		int buttonsStartX = this.panelX + (this.panelWidth - totalButtons) / 2;
		this.clearX = buttonsStartX;
		this.cancelX = buttonsStartX + this.buttonWidth + BUTTON_GAP;
		this.saveX = buttonsStartX + (this.buttonWidth + BUTTON_GAP) * 2;
	}

	private void clearGrid() {
		// Clears only the in-memory grid; the saved pattern is untouched until Save.
		Arrays.fill(this.grid, BestCrosshairConfig.customEmptyChar());
	}

	private void save() {
		// new String(grid) yields exactly 256 chars, the form the constructor reads back.
		BestCrosshairConfig.setCustomPattern(new String(this.grid));
		BestCrosshairConfig.setStyle(CrosshairStyle.CUSTOM);
		method_25419();
	}

	@Override
	public void method_25419() {
		// Passes the parent screen to method_1507 of the client instance. Cancel and save both
		// leave through here, and Cancel writes nothing first.
		net.minecraft.class_310.method_1551().method_1507(this.parent);
	}

	@Override
	public void method_25394(net.minecraft.class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// Dimmed background over the game.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC08090D);

		// Panel chrome.
		context.method_25294(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + this.panelHeight, PANEL_BORDER);
		// A border fill of the whole panel, then a fill inset by 1 px, leaves a 1 px outline.
		context.method_25294(this.panelX + 1, this.panelY + 1, this.panelX + this.panelWidth - 1, this.panelY + this.panelHeight - 1, PANEL_COLOR);

		// Header.
		drawCenteredText(context, this.field_22785, this.panelX + this.panelWidth / 2, this.panelY + 14, TEXT_PRIMARY);
		drawCenteredText(context, net.minecraft.class_2561.method_43471("screen.best_crosshair.custom_editor_subtitle"),
				this.panelX + this.panelWidth / 2, this.panelY + 28, TEXT_MUTED);

		// Grid.
		renderGrid(context, mouseX, mouseY);

		// Swatches.
		renderSwatches(context);

		// Bottom buttons.
		renderBottomButtons(context, mouseX, mouseY);

		super.method_25394(context, mouseX, mouseY, deltaTicks);
	}

	private void renderBottomButtons(net.minecraft.class_332 context, int mouseX, int mouseY) {
		renderModernButton(context, mouseX, mouseY, net.minecraft.class_2561.method_43471("screen.best_crosshair.clear"), this.clearX, this.buttonY, this.buttonWidth, BUTTON_H);
		renderModernButton(context, mouseX, mouseY, net.minecraft.class_2561.method_43471("gui.cancel"), this.cancelX, this.buttonY, this.buttonWidth, BUTTON_H);
		renderModernButton(context, mouseX, mouseY, net.minecraft.class_2561.method_43471("screen.best_crosshair.save"), this.saveX, this.buttonY, this.buttonWidth, BUTTON_H);
	}

	private void renderModernButton(net.minecraft.class_332 context, int mouseX, int mouseY, net.minecraft.class_2561 label, int x, int y, int w, int h) {
		boolean hovered = isInside(mouseX, mouseY, x, y, w, h);
		int fill = hovered ? BTN_BG_HOVER : BTN_BG;
		int border = hovered ? ACCENT : BTN_BORDER;
		context.method_25294(x, y, x + w, y + h, border);
		context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, fill);
		int textColor = hovered ? TEXT_PRIMARY : TEXT_MUTED;
		drawCenteredText(context, label, x + w / 2, y + h / 2 - 4, textColor);
	}

	private void renderGrid(net.minecraft.class_332 context, int mouseX, int mouseY) {
		// Outer border + dark fill for the whole grid.
		context.method_25294(this.gridX - 2, this.gridY - 2, this.gridX + GRID_SIZE * CELL_SIZE + 2, this.gridY + GRID_SIZE * CELL_SIZE + 2, GRID_LINE);
		// The inner dark fill covers the 192 px grid, leaving a 2 px frame of GRID_LINE around it.
		context.method_25294(this.gridX, this.gridY, this.gridX + GRID_SIZE * CELL_SIZE, this.gridY + GRID_SIZE * CELL_SIZE, GRID_BG);

		for (int row = 0; row < GRID_SIZE; row++) {
			for (int col = 0; col < GRID_SIZE; col++) {
				int x = this.gridX + col * CELL_SIZE;
				int y = this.gridY + row * CELL_SIZE;
				char cell = this.grid[row * GRID_SIZE + col];
				// colorForCell returning 0 marks a cell as empty, and empty cells get a hover tint
				// instead of a fill. Painted cells are inset 1 px per side, leaving 10 px squares.
				int color = AimReactCrosshairHud.colorForCell(cell);
				if (color != 0) {
					context.method_25294(x + 1, y + 1, x + CELL_SIZE - 1, y + CELL_SIZE - 1, color);
				} else if (isInside(mouseX, mouseY, x, y, CELL_SIZE, CELL_SIZE)) {
					// Hover preview when the cell is empty.
					context.method_25294(x + 1, y + 1, x + CELL_SIZE - 1, y + CELL_SIZE - 1, 0xFF2A2D36);
				}
			}
		}

		// Grid lines between every cell.
		for (int i = 0; i <= GRID_SIZE; i++) {
			// Drawn after the cells, so the 1 px lines sit on top. i runs up to 16 inclusive,
			// giving 17 lines each way, including both outer edges.
			context.method_25294(this.gridX + i * CELL_SIZE, this.gridY, this.gridX + i * CELL_SIZE + 1, this.gridY + GRID_SIZE * CELL_SIZE, GRID_LINE);
			context.method_25294(this.gridX, this.gridY + i * CELL_SIZE, this.gridX + GRID_SIZE * CELL_SIZE, this.gridY + i * CELL_SIZE + 1, GRID_LINE);
		}
	}

	private void renderSwatches(net.minecraft.class_332 context) {
		// The selected state comes from paintColor alone, so the matching colour swatch keeps its
		// outline while the eraser is also active.
		drawSwatch(context, this.swatchRedX, this.swatchY, AimReactCrosshairHud.colorForCell('R'), paintColor == 'R');
		drawSwatch(context, this.swatchWhiteX, this.swatchY, AimReactCrosshairHud.colorForCell('W'), paintColor == 'W');
		drawEraseSwatch(context, this.swatchEraseX, this.swatchY, erasing);
	}

	private void drawSwatch(net.minecraft.class_332 context, int x, int y, int color, boolean selected) {
		int border = selected ? SWATCH_SELECTED_BORDER : PANEL_BORDER;
		// The outline is drawn 1 px larger on every side, then covered by the swatch colour,
		// leaving a 1 px ring.
		context.method_25294(x - 1, y - 1, x + SWATCH_SIZE + 1, y + SWATCH_SIZE + 1, border);
		context.method_25294(x, y, x + SWATCH_SIZE, y + SWATCH_SIZE, color);
	}

	private void drawEraseSwatch(net.minecraft.class_332 context, int x, int y, boolean selected) {
		int border = selected ? SWATCH_SELECTED_BORDER : PANEL_BORDER;
		context.method_25294(x - 1, y - 1, x + SWATCH_SIZE + 1, y + SWATCH_SIZE + 1, border);
		// The eraser swatch shows the grid background colour, the same as an empty cell.
		context.method_25294(x, y, x + SWATCH_SIZE, y + SWATCH_SIZE, GRID_BG);
		// An "X" marks the eraser.
		context.method_51439(this.field_22793, net.minecraft.class_2561.method_43470("X"), x + SWATCH_SIZE / 2 - 2, y + SWATCH_SIZE / 2 - 4, TEXT_MUTED, false);
	}

	@Override
	public boolean method_25402(net.minecraft.class_11909 click, boolean doubleClick) {
		// Only the left button is handled. The checks run through the swatches, then Clear, Cancel
		// and Save, then the grid, and the first hit consumes the click.
		if (click.method_74245() == 0) {
			if (isInside(click.comp_4798(), click.comp_4799(), this.swatchRedX, this.swatchY, SWATCH_SIZE, SWATCH_SIZE)) {
				this.paintColor = 'R';
				this.erasing = false;
				return true;
			}
			if (isInside(click.comp_4798(), click.comp_4799(), this.swatchWhiteX, this.swatchY, SWATCH_SIZE, SWATCH_SIZE)) {
				this.paintColor = 'W';
				this.erasing = false;
				return true;
			}
			if (isInside(click.comp_4798(), click.comp_4799(), this.swatchEraseX, this.swatchY, SWATCH_SIZE, SWATCH_SIZE)) {
				// Only sets the flag; paintColor keeps its value until a colour swatch is picked.
				this.erasing = true;
				return true;
			}
			if (isInside(click.comp_4798(), click.comp_4799(), this.clearX, this.buttonY, this.buttonWidth, BUTTON_H)) {
				clearGrid();
				return true;
			}
			if (isInside(click.comp_4798(), click.comp_4799(), this.cancelX, this.buttonY, this.buttonWidth, BUTTON_H)) {
				method_25419();
				return true;
			}
			if (isInside(click.comp_4798(), click.comp_4799(), this.saveX, this.buttonY, this.buttonWidth, BUTTON_H)) {
				save();
				return true;
			}
			if (paintCellAt(click.comp_4798(), click.comp_4799())) {
				return true;
			}
		}
		return super.method_25402(click, doubleClick);
	}

	@Override
	public boolean method_25403(net.minecraft.class_11909 click, double offsetX, double offsetY) {
		// Drag-paint so holding the mouse button over the grid keeps painting.
		if (click.method_74245() == 0 && paintCellAt(click.comp_4798(), click.comp_4799())) {
			return true;
		}
		return super.method_25403(click, offsetX, offsetY);
	}

	private boolean paintCellAt(double mouseX, double mouseY) {
		// Rejects points left of or above the grid first. Casting a small negative offset to int
		// truncates toward zero, so x = gridX - 5 would give (-5) / 12 = -0.41 and land in column
		// 0.
		if (mouseX < this.gridX || mouseY < this.gridY) {
			return false;
		}
		int col = (int) ((mouseX - this.gridX) / CELL_SIZE);
		int row = (int) ((mouseY - this.gridY) / CELL_SIZE);
		// Upper bounds: x = gridX + 30 gives column 2, while x = gridX + 192 gives 16 and is
		// rejected.
		if (col < 0 || col >= GRID_SIZE || row < 0 || row >= GRID_SIZE) {
			return false;
		}
		// Returns true after writing, which the click and drag handlers use to consume the event.
		this.grid[row * GRID_SIZE + col] = this.erasing ? BestCrosshairConfig.customEmptyChar() : this.paintColor;
		return true;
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
