/*
 * Walks through each feature once, the way a player meets it. It covers the loaded entrypoint,
 * language and HUD element, and opening and closing the config screen from the key and from Mod
 * Menu. It also covers picking styles, scaling, painting and deleting a custom crosshair, the
 * update banner, the in-game crosshair and saving across a restart. Clicks and drags go to
 * whatever screen is open, so each step relies on the step before it having opened the expected
 * screen.
 */
package dev.dawid.aimreactcrosshair.client;

import static dev.dawid.aimreactcrosshair.client.Game.CLIENT;
import static dev.dawid.aimreactcrosshair.client.Game.click;
import static dev.dawid.aimreactcrosshair.client.Game.drag;
import static dev.dawid.aimreactcrosshair.client.Game.openConfig;
import static dev.dawid.aimreactcrosshair.client.Game.pixel;
import static dev.dawid.aimreactcrosshair.client.Game.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.sun.net.httpserver.HttpServer;
import com.terraformersmc.modmenu.api.ModMenuApi;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Each feature once, as a player meets it (screen coordinates of the 640x360 scaled window). */
class FeaturesTest {
	@BeforeEach
	void start() throws Exception {
		Game.reset();
	}

	@Test
	void loadRunsTheClientEntrypointWithItsLanguageAndHudElement() {
		// The loader stub built this object from fabric.mod.json when Game first loaded.
		assertInstanceOf(AimReactCrosshairClient.class, FabricLoader.getInstance().getEntrypoints("client", Object.class).get(0));
		assertEquals("Best Crosshair", class_2561.method_43471("screen.best_crosshair.title").getString());
		// Game loads the mod once per JVM, so register has added exactly one element however many
		// tests run.
		assertEquals(1, HudElementRegistry.elements().size());
	}

	@Test
	void keyOpensConfigWithTheCurrentScreenAsParent() {
		openConfig();
		class_437 first = screen();
		assertInstanceOf(BestCrosshairConfigScreen.class, first);
		// Opening again from the config screen stacks a second one over it; closing each returns
		// to its parent, first the earlier config screen and then no screen.
		openConfig();
		screen().method_25419();
		assertSame(first, screen());
		screen().method_25419();
		assertNull(screen());
	}

	@Test
	void modMenuOpensConfigOverItsList() {
		class_437 modList = new class_437(class_2561.method_43470("Mods")) {
		};
		CLIENT.method_1507(modList);
		// The factory gets the mod list as its parent, and Done returns to it.
		CLIENT.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(modList));
		assertInstanceOf(BestCrosshairConfigScreen.class, screen());
		click(320, 320); // Done
		assertSame(modList, screen());
	}

	@Test
	void toggleDisables() {
		openConfig();
		// Enabled starts true after reset, so one click on the toggle turns it off, and the setter
		// has already saved it.
		click(490, 30);
		assertFalse(BestCrosshairConfig.enabled());
	}

	@Test
	void cardClickPicksAStyle() {
		openConfig();
		// The card at x 400 holds PvP red center, and the one at x 200 holds Compact.
		click(400, 100);
		assertEquals(CrosshairStyle.PVP_RED_CENTER, BestCrosshairConfig.style());
	}

	@Test
	void scaleEditorSlidesResetsAndReturns() {
		openConfig();
		class_437 config = screen();
		click(280, 190); // Edit on Compact
		assertInstanceOf(CrosshairScaleEditScreen.class, screen());
		// The readings put the track at x 220 to 420 for 0.5 to 2.5, or 0.01 per pixel: x 320
		// gives 1.5 and x 370 gives 2.0, with a 0.01 tolerance for rounding.
		click(320, 189); // the slider's middle
		assertEquals(1.5F, BestCrosshairConfig.scale(CrosshairStyle.COMPACT), 0.01F);
		drag(370, 189);
		assertEquals(2.0F, BestCrosshairConfig.scale(CrosshairStyle.COMPACT), 0.01F);
		// Reset sets exactly 1.0, so this assertion needs no tolerance.
		click(320, 220); // Reset to 100%
		assertEquals(1.0F, BestCrosshairConfig.scale(CrosshairStyle.COMPACT));
		click(320, 250); // Done
		assertSame(config, screen());
	}

	@Test
	void pixelEditorPaintsErasesClearsAndSaves() {
		openConfig();
		click(320, 255); // Create own crosshair
		assertInstanceOf(CustomCrosshairEditScreen.class, screen());
		// No colour has been picked yet, so red is the starting brush.
		click(230, 66); // cell (0, 0) in red
		click(200, 320); // Clear
		// Clear emptied the grid, so this paints (0, 0) red again on a blank grid.
		click(230, 66);
		click(320, 274); // white
		// Cells are 12 px apart, so drags at x 242 and 254 paint cells (0, 1) and (0, 2) white.
		drag(242, 66);
		drag(254, 66);
		click(346, 274); // eraser
		// The eraser empties (0, 2), which leaves R, then W, then 254 dots.
		click(254, 66);
		click(400, 320); // Save
		assertInstanceOf(BestCrosshairConfigScreen.class, screen());
		assertEquals("RW" + ".".repeat(254), BestCrosshairConfig.customPattern());
		// Saving also makes Custom the active style.
		assertEquals(CrosshairStyle.CUSTOM, BestCrosshairConfig.style());
	}

	@Test
	void customCardSelectsEditsRedrawsAndDeletes() {
		openConfig();
		click(320, 255);
		click(230, 66);
		click(400, 320);
		click(200, 100); // back to Compact
		// The card at x 200, y 250 is the custom one, and clicking it selects Custom.
		click(200, 250); // the custom card
		assertEquals(CrosshairStyle.CUSTOM, BestCrosshairConfig.style());
		click(470, 220); // Edit
		click(420, 189);
		// x 420 is the track's right end, the 2.5 maximum, now applied to Custom's own scale.
		assertEquals(2.5F, BestCrosshairConfig.scale(CrosshairStyle.CUSTOM));
		click(320, 250);
		click(470, 244); // Draw again, on the stored pattern
		// Draw again opens the editor on the stored pattern, so painting (0, 1) red adds to the
		// red cell already there.
		click(242, 66);
		click(400, 320);
		assertEquals("RR" + ".".repeat(254), BestCrosshairConfig.customPattern());
		click(470, 266); // Delete
		// clearCustomCrosshair removes the pattern, and because Custom was active it also falls
		// back to Compact.
		assertFalse(BestCrosshairConfig.hasCustomCrosshair());
	}

	@Test
	void wheelScrollsTheCustomSection() {
		openConfig();
		screen().method_25401(320, 260, 0, -100);
		// The wheel scroll is clamped at the 30 of overflow, so the button's top edge moves from y
		// 248 to y 218.
		click(320, 218); // the create button, scrolled up to its end
		assertInstanceOf(CustomCrosshairEditScreen.class, screen());
	}

	@Test
	void bannerShowsANewerVersionAndOpensTheProjectPage() throws Exception {
		// The served list puts 9.9.9 first, which is newer than the installed version.
		HttpServer server = Game.serve("[{\"version_number\":\"9.9.9\"},{\"version_number\":\"1.0.0\"}]");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			UpdateChecker.start();
			// start checks on a daemon thread, so the test polls up to 100 times at 100 ms each,
			// 10 seconds in all, for the result.
			for (int i = 0; i < 100 && !UpdateChecker.updateAvailable(); i++) {
				Thread.sleep(100);
			}
			assertEquals("9.9.9", UpdateChecker.latestVersion());
			openConfig();
			pixel(0, 0); // a frame places the banner
			// Output is captured only around the banner click, so the one printed line is the
			// request to open the project page.
			System.setOut(new PrintStream(printed, true));
			click(320, 4);
		} finally {
			System.setOut(out);
			server.stop(0);
		}
		assertEquals("open https://modrinth.com/mod/best-crosshair", printed.toString().trim());
	}

	@Test
	void modCrosshairReplacesTheVanillaOneOnLivingTargets() {
		Game.aim(true);
		// Compact at scale 1 has an arm of round(4 * 1) = 4, so it fills x 316 up to 325; x 327
		// lies past it and shows sky.
		assertEquals(0xFFFFFFFF, pixel(320, 180));
		assertEquals(Game.SKY, pixel(327, 180));
		Game.aim(false);
		// With a dead target the mod draws nothing, and the vanilla crosshair, which reaches x
		// 327, is back.
		assertEquals(Game.VANILLA_GREY, pixel(327, 180));
	}

	@Test
	void settingsSurviveARestart() {
		openConfig();
		click(320, 255);
		click(230, 66);
		click(400, 320);
		click(490, 30);
		click(400, 100);
		// This is Edit on the PvP card; x 220 is the slider's left end, 0.5.
		click(470, 190);
		click(220, 189);
		BestCrosshairConfig.load(); // what a restart reads
		// Each click saved at once, so load finds every change in the file.
		assertFalse(BestCrosshairConfig.enabled());
		assertEquals(CrosshairStyle.PVP_RED_CENTER, BestCrosshairConfig.style());
		assertEquals(0.5F, BestCrosshairConfig.scale(CrosshairStyle.PVP_RED_CENTER));
		assertEquals("R" + ".".repeat(255), BestCrosshairConfig.customPattern());
	}
}
