// Stand-in for Minecraft's key binding (class_304): presses of its key are queued until consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	/** The bindings Fabric API registered; only these receive key presses. */
	public static final List<class_304> REGISTERED = new ArrayList<>();

	private final int code;
	private int queuedPresses;

	/**
	 * Ignores the translation key, type and category, which Minecraft's key binding keeps.
	 */
	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this.code = code;
	}

	public boolean method_1436() {
		if (this.queuedPresses == 0) {
			return false;
		}
		this.queuedPresses--;
		return true;
	}

	/** A press of the key with this GLFW code. */
	public static void press(int code) {
		for (class_304 binding : REGISTERED) {
			if (binding.code == code) {
				binding.queuedPresses++;
			}
		}
	}

	public static final class class_11900 {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900();
		}
	}
}
