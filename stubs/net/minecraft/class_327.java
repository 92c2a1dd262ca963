// Stand-in for Minecraft's text renderer (class_327): one AWT font measures, wraps and draws.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public final class class_327 {
	private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
	private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);
	public final int field_2000 = 9;

	public int method_27525(class_2561 text) {
		return this.metrics.stringWidth(text.getString());
	}

	/** Breaks the text into lines at spaces, each at most maxWidth wide unless one word is wider. */
	public List<class_5481> method_1728(class_2561 text, int maxWidth) {
		List<class_5481> lines = new ArrayList<>();
		String line = "";
		for (String word : text.getString().split(" ")) {
			String longer = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && this.metrics.stringWidth(longer) > maxWidth) {
				lines.add(new class_5481(line));
				line = word;
			} else {
				line = longer;
			}
		}
		lines.add(new class_5481(line));
		return lines;
	}

	/** Minecraft places text by its top edge; AWT by its baseline. */
	void draw(Graphics2D graphics, String text, int x, int y, int color) {
		graphics.setFont(FONT);
		graphics.setColor(new Color(color, true));
		graphics.drawString(text, x, y + this.metrics.getAscent() - 1);
	}
}
