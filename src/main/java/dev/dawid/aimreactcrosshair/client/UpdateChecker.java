package dev.dawid.aimreactcrosshair.client;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Arrays;

import com.google.gson.JsonParser;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Asks Modrinth, in the background, for the mod's newest published version. The config screen
 * shows a banner when it is newer than the installed one.
 */
@Environment(EnvType.CLIENT)
public final class UpdateChecker {
	/** The version list of the project that the banner links to. */
	private static final String VERSIONS_URL = "https://api.modrinth.com/v2/project/best-crosshair/version";

	/**
	 * Volatile: written by the check thread, read by the game's threads.
	 */
	private static volatile boolean updateAvailable;
	private static volatile String latestVersion;

	private UpdateChecker() {
	}

	public static void start() {
		Thread thread = new Thread(UpdateChecker::check, "best_crosshair update check");
		// A slow server must never keep the game from exiting.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Synchronized so two checks never interleave their writes to the two fields.
	 */
	static synchronized void check() {
		try {
			// A missing mod makes orElseThrow throw, which ends as no banner.
			String installed = FabricLoader.getInstance().getModContainer("best_crosshair").orElseThrow()
					.getMetadata().getVersion().getFriendlyString();
			// Connecting and the response each wait at most 10 s.
			HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
			// The system property redirects the check; the tests point it at a local server.
			HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("best_crosshair.update_url", VERSIONS_URL)))
					.timeout(Duration.ofSeconds(10)).header("User-Agent", "best_crosshair/" + installed).build();
			HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
			if (response.statusCode() != 200) {
				throw new IllegalStateException("HTTP " + response.statusCode());
			}
			// The list is newest first.
			String latest = JsonParser.parseString(response.body()).getAsJsonArray().get(0).getAsJsonObject().get("version_number").getAsString();
			updateAvailable = isNewer(latest, installed);
			latestVersion = latest;
		} catch (Exception e) {
			// Any failure means no banner.
			updateAvailable = false;
			latestVersion = null;
		}
	}

	/** Compares the dot-separated numbers in front; "1.10.0" is newer than "1.9" and "1.2" equals "1.2.0". */
	private static boolean isNewer(String latest, String installed) {
		int[] a = numbers(latest);
		int[] b = numbers(installed);
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? a[i] : 0;
			int y = i < b.length ? b[i] : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	/**
	 * A version with no leading digits gives no numbers and compares as 0; a part too large for
	 * int throws, which check() turns into no banner.
	 */
	private static int[] numbers(String version) {
		// Anything after the numbers, such as "+1.21.9" or "-beta", is left out.
		return Arrays.stream(version.replaceFirst("[^0-9.].*", "").split("\\.")).filter(part -> !part.isEmpty()).mapToInt(Integer::parseInt).toArray();
	}

	public static boolean updateAvailable() {
		return updateAvailable;
	}

	public static String latestVersion() {
		return latestVersion;
	}
}
