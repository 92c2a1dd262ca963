// Stand-in for Minecraft's screen (class_437): sized and initialised by the client; input it does not handle returns false.
package net.minecraft;

public abstract class class_437 {
	public final class_2561 field_22785;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** Called by the client when the screen is shown: sizes it, then runs its init. */
	public final void init(class_310 client, int width, int height) {
		this.field_22793 = client.textRenderer;
		this.field_22789 = width;
		this.field_22790 = height;
		method_25426();
	}

	protected void method_25426() {
	}

	public void method_25419() {
		class_310.method_1551().method_1507(null);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
	}

	/**
	 * Returns false here, where Minecraft's screen first passes the input to its child widgets.
	 */
	public boolean method_25402(class_11909 click, boolean doubleClick) {
		return false;
	}

	public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
		return false;
	}

	public boolean method_25406(class_11909 click) {
		return false;
	}

	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}
}
