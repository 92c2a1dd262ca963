/*
 * Drives the client through unusual inputs and failure paths, and checks the state each one
 * leaves. It covers target detection with odd hit targets, an open screen or no world. It also
 * covers the HUD keeping the vanilla crosshair, config loading from missing or broken files, the
 * update check against old versions and dead servers, and the clamping of the scale slider, pixel
 * grid and scroll area. Every test reads and changes the shared static client and config, so each
 * one starts from Game.reset.
 */
package dev.dawid.aimreactcrosshair.client;

import static dev.dawid.aimreactcrosshair.client.Game.CLIENT;
import static dev.dawid.aimreactcrosshair.client.Game.click;
import static dev.dawid.aimreactcrosshair.client.Game.drag;
import static dev.dawid.aimreactcrosshair.client.Game.openConfig;
import static dev.dawid.aimreactcrosshair.client.Game.pixel;
import static dev.dawid.aimreactcrosshair.client.Game.screen;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3966;
import net.minecraft.class_638;

/** Edge cases and error paths under the features. */
class EdgeCasesTest {
	/**
	 * BestCrosshairConfig and CLIENT are static and live for the whole JVM, so without this reset
	 * a setting or open screen from one test would carry into the next.
	 */
	@BeforeEach
	void start() throws Exception {
		Game.reset();
	}

	/**
	 * TargetState only recomputes on the end-of-tick event, so after field_1765 changes, the old
	 * answer stays until CLIENT.tick runs.
	 */
	private static boolean targetAfterTick() {
		CLIENT.tick();
		return TargetState.hasHittableLivingTarget();
	}

	@Test
	void targetStateCountsOnlyAHittableLivingEntityWithNoScreenOpen() {
		Game.aim(true);
		assertTrue(TargetState.hasHittableLivingTarget());
		class_1309 spectator = new class_1309();
		spectator.spectator = true;
		// A class_1309 with its spectator flag set is rejected.
		CLIENT.field_1765 = new class_3966(spectator);
		assertFalse(targetAfterTick());
		// field_1724 is the object Game puts on the client at start; aiming at it gives no target
		// either.
		CLIENT.field_1765 = new class_3966(CLIENT.field_1724);
		assertFalse(targetAfterTick());
		// A plain class_1297 that is not a class_1309 does not count.
		CLIENT.field_1765 = new class_3966(new class_1297());
		assertFalse(targetAfterTick());
		Game.aim(false);
		assertFalse(TargetState.hasHittableLivingTarget());

		// The aimed entity is valid again here, so the open screen is the only reason for false
		// below.
		Game.aim(true);
		openConfig();
		assertFalse(targetAfterTick());
		CLIENT.method_1507(null);
		class_638 world = CLIENT.field_1687;
		// The world is restored in finally because CLIENT is shared, and a null world would affect
		// every later test.
		CLIENT.field_1687 = null;
		try {
			assertFalse(targetAfterTick());
		} finally {
			CLIENT.field_1687 = world;
		}
	}

	@Test
	void vanillaCrosshairStaysWhileDisabledOrWithoutTarget() {
		// Its centre would be white under the mod's Compact crosshair.
		BestCrosshairConfig.setEnabled(false);
		Game.aim(true);
		// With the mod disabled, the HUD element skips drawing even on a live target, so the
		// centre keeps the vanilla grey.
		assertEquals(Game.VANILLA_GREY, pixel(320, 180));
		BestCrosshairConfig.setEnabled(true);
		Game.aim(null);
		assertEquals(Game.VANILLA_GREY, pixel(320, 180));
	}

	@Test
	void missingOrGarbledConfigGivesDefaults() throws Exception {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("best_crosshair.properties");
		// Writing a setting first makes sure the file exists, since Files.delete throws on a
		// missing one.
		BestCrosshairConfig.setEnabled(false);
		Files.delete(file);
		BestCrosshairConfig.load();
		assertTrue(BestCrosshairConfig.enabled());
		// Each case fails at a different step of load. NOPE makes valueOf throw, big makes
		// parseFloat throw, RW has 2 cells instead of 256 and hits the explicit throw, and a
		// backslash-u escape with two digits makes Properties.load throw. The catch resets every
		// setting, so enabled=false from the same file is dropped and enabled reads true.
		for (String garbled : new String[] {"style=NOPE\n", "scale.COMPACT=big\n", "custom_pattern=RW\n", "enabled=false\nstyle=\\u12\n"}) {
			Files.writeString(file, "enabled=false\n" + garbled);
			BestCrosshairConfig.load();
			assertTrue(BestCrosshairConfig.enabled(), garbled);
			assertEquals(CrosshairStyle.COMPACT, BestCrosshairConfig.style());
			assertNull(BestCrosshairConfig.customPattern());
		}
	}

	@Test
	void deletingTheActiveCustomCrosshairFallsBackToCompact() {
		BestCrosshairConfig.setCustomPattern("R".repeat(256));
		BestCrosshairConfig.setStyle(CrosshairStyle.CUSTOM);
		BestCrosshairConfig.clearCustomCrosshair();
		assertEquals(CrosshairStyle.COMPACT, BestCrosshairConfig.style());
	}

	@Test
	void noBannerForAnEqualOrOlderVersionOrAnUnreachableServer() throws Exception {
		String installed = FabricLoader.getInstance().getModContainer("best_crosshair").orElseThrow().getMetadata().getVersion().getFriendlyString();
		// The version with .0 added pads to an equal list of numbers, and 1.0.0-beta loses its
		// suffix and is compared as 1, 0, 0.
		for (String published : new String[] {installed, installed + ".0", "0.9.9", "1.0.0-beta"}) {
			// Only the first array element is read, so the later 99.0 must never raise the banner.
			HttpServer server = Game.serve("[{\"version_number\":\"" + published + "\"},{\"version_number\":\"99.0\"}]");
			try {
				// check runs on this thread rather than through start, so its result is already
				// set when it returns.
				UpdateChecker.check();
			} finally {
				server.stop(0);
			}
			assertFalse(UpdateChecker.updateAvailable(), published);
			// latestVersion is stored even when it is not newer.
			assertEquals(published, UpdateChecker.latestVersion());
		}
		// A port that was just closed refuses the connection, and the exception lands in check's
		// catch.
		System.setProperty("best_crosshair.update_url", Game.unreachableUrl());
		assertDoesNotThrow(UpdateChecker::check);
		assertFalse(UpdateChecker.updateAvailable());
	}

	/**
	 * Clicking past the track's left end pins the Compact scale at its 0.5 minimum, and dragging
	 * to the window's right edge pins it at 2.5.
	 */
	@Test
	void scaleSliderPinsAtItsEnds() {
		openConfig();
		click(280, 190);
		click(215, 189); // left of the track, still on the slider
		assertEquals(0.5F, BestCrosshairConfig.scale(CrosshairStyle.COMPACT));
		drag(639, 189);
		assertEquals(2.5F, BestCrosshairConfig.scale(CrosshairStyle.COMPACT));
	}

	@Test
	void paintingOutsideTheGridAndCancelChangeNothing() {
		openConfig();
		click(320, 255);
		click(230, 66);
		click(400, 320); // saved: one red cell
		click(470, 244); // Draw again
		click(223, 66); // left of the grid
		click(230, 59); // above it
		drag(230, 252); // below it
		drag(416, 66); // right of it
		click(400, 320);
		// Only cell (0, 0) is red, because none of the four clicks or drags just past the grid's
		// edges painted a cell.
		assertEquals("R" + ".".repeat(255), BestCrosshairConfig.customPattern());
		click(470, 244);
		// This paints cell (0, 1) in the editor only; Cancel must drop it and leave the stored
		// pattern as it was.
		click(242, 66);
		click(320, 320); // Cancel
		assertInstanceOf(BestCrosshairConfigScreen.class, screen());
		assertEquals("R" + ".".repeat(255), BestCrosshairConfig.customPattern());
	}

	@Test
	void scrollingStaysBetweenTopAndOverflow() {
		// The create button is at y 248 to 270, and 120 of content in a 90 high viewport overflow by 30.
		openConfig();
		// A positive wheel amount at the top is clamped at 0, so the button still spans y 248 to
		// 270 and y 269 hits it.
		screen().method_25401(320, 260, 0, 5);
		click(320, 269);
		assertInstanceOf(CustomCrosshairEditScreen.class, screen());
		openConfig();
		// Scrolling down by 100 is clamped at the 30 of overflow, which moves the button to y 218
		// to 240, so y 239 is inside it.
		screen().method_25401(320, 260, 0, -100);
		click(320, 239);
		assertInstanceOf(CustomCrosshairEditScreen.class, screen());
	}
}
