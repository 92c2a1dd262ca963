package dev.dawid.aimreactcrosshair.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept in best_crosshair.properties in Fabric's config folder. Every setter
 * writes the file at once, so the screens have no separate save step.
 */
@Environment(EnvType.CLIENT)
public final class BestCrosshairConfig {
	/** Marks an empty cell of the custom pattern; colorForCell maps it to 0. */
	private static final char EMPTY_CELL = '.';
	/**
	 * 16x16 cells, the grid drawPattern reads.
	 */
	private static final int PATTERN_LENGTH = 16 * 16;

	private static boolean enabled;
	private static CrosshairStyle style;
	/**
	 * A style with no entry scales at 1.0; see scale().
	 */
	private static final Map<CrosshairStyle, Float> scales = new EnumMap<>(CrosshairStyle.class);
	private static String customPattern;

	static {
		// Defaults hold before load() runs and after any failed load.
		setDefaults();
	}

	private BestCrosshairConfig() {
	}

	/**
	 * Reads the file. A missing, unreadable or garbled file leaves every setting at its default.
	 */
	public static void load() {
		// Every setting is read below, and any failure resets them all in the catch.
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(file())) {
			// A malformed unicode escape in the file makes this throw IllegalArgumentException,
			// which the catch handles.
			properties.load(reader);
			// parseBoolean never throws; any value but "true", in any case, reads as false.
			enabled = Boolean.parseBoolean(properties.getProperty("enabled", "true"));
			// An unknown name throws IllegalArgumentException, which resets everything.
			style = CrosshairStyle.valueOf(properties.getProperty("style", CrosshairStyle.COMPACT.name()));
			for (CrosshairStyle each : CrosshairStyle.values()) {
				// A non-number such as "big" throws NumberFormatException.
				scales.put(each, Float.parseFloat(properties.getProperty("scale." + each.name(), "1.0")));
			}
			customPattern = properties.getProperty("custom_pattern");
			// The pixel editor copies exactly 256 cells from a stored pattern.
			if (customPattern != null && customPattern.length() != PATTERN_LENGTH) {
				// Thrown only to reach the catch, so a bad pattern resets every setting, not just
				// itself.
				throw new IllegalArgumentException("custom_pattern");
			}
		} catch (IOException | RuntimeException e) {
			setDefaults();
		}
	}

	private static void setDefaults() {
		enabled = true;
		style = CrosshairStyle.COMPACT;
		// Cleared rather than filled, since scale() already answers 1.0 for a missing style.
		scales.clear();
		customPattern = null;
	}

	private static void save() {
		Properties properties = new Properties();
		properties.setProperty("enabled", Boolean.toString(enabled));
		properties.setProperty("style", style.name());
		for (CrosshairStyle each : CrosshairStyle.values()) {
			properties.setProperty("scale." + each.name(), Float.toString(scale(each)));
		}
		// Properties takes no null value, so an absent pattern writes no key and load reads null
		// back.
		if (customPattern != null) {
			properties.setProperty("custom_pattern", customPattern);
		}
		Path file = file();
		try {
			// The config folder may not exist yet on a fresh install.
			Files.createDirectories(file.getParent());
			try (Writer writer = Files.newBufferedWriter(file)) {
				properties.store(writer, "Best Crosshair");
			}
		} catch (IOException e) {
			// The settings still hold for this session.
			System.err.println("[best_crosshair] Could not save the config: " + e);
		}
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("best_crosshair.properties");
	}

	public static boolean enabled() {
		return enabled;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
		save();
	}

	public static CrosshairStyle style() {
		return style;
	}

	public static void setStyle(CrosshairStyle value) {
		style = value;
		save();
	}

	public static float scale(CrosshairStyle target) {
		return scales.getOrDefault(target, 1.0F);
	}

	public static void setScale(CrosshairStyle target, float value) {
		scales.put(target, value);
		save();
	}

	public static boolean hasCustomCrosshair() {
		return customPattern != null;
	}

	public static String customPattern() {
		return customPattern;
	}

	public static void setCustomPattern(String pattern) {
		customPattern = pattern;
		save();
	}

	/** Forgets the pattern; when Custom was active, Compact takes its place. */
	public static void clearCustomCrosshair() {
		customPattern = null;
		if (style == CrosshairStyle.CUSTOM) {
			style = CrosshairStyle.COMPACT;
		}
		save();
	}

	public static char customEmptyChar() {
		return EMPTY_CELL;
	}
}
