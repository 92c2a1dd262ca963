// Stand-in for Minecraft's text (class_2561): translatable keys resolve through the loaded en_us language.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
	/** The vanilla keys the mod uses; the loader adds each mod's lang file. An unknown key shows itself. */
	public static final Map<String, String> LANGUAGE = new HashMap<>(Map.of("gui.done", "Done", "gui.cancel", "Cancel"));

	private final String string;

	private class_2561(String string) {
		this.string = string;
	}

	public static class_2561 method_43470(String literal) {
		return new class_2561(literal);
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(LANGUAGE.getOrDefault(key, key));
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(String.format(LANGUAGE.getOrDefault(key, key), args));
	}

	public String getString() {
		return this.string;
	}
}
