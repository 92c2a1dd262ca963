// Stand-in for Minecraft's draw context (class_332): draws into an ARGB image that can be saved as a PNG.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class class_332 {
	public final BufferedImage image;
	private final Graphics2D graphics;

	public class_332(int width, int height) {
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		this.graphics = this.image.createGraphics();
	}

	/** Fills the rectangle between the two corners, blending by the colour's alpha. */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		this.graphics.setColor(new Color(color, true));
		this.graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/**
	 * The shadow flag is ignored here, where Minecraft draws a dark offset copy when it is true.
	 */
	public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
		renderer.draw(this.graphics, text.getString(), x, y, color);
	}

	public void method_51430(class_327 renderer, class_5481 line, int x, int y, int color, boolean shadow) {
		renderer.draw(this.graphics, line.text(), x, y, color);
	}

	/** Scissor: later drawing stays inside the rectangle until it is turned off. */
	public void method_44379(int x1, int y1, int x2, int y2) {
		this.graphics.setClip(x1, y1, x2 - x1, y2 - y1);
	}

	public void method_44380() {
		this.graphics.setClip(null);
	}

	public int method_51421() {
		return this.image.getWidth();
	}

	public int method_51443() {
		return this.image.getHeight();
	}

	public void write(File file) throws IOException {
		ImageIO.write(this.image, "png", file);
	}
}
