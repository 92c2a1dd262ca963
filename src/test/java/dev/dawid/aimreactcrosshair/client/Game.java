package dev.dawid.aimreactcrosshair.client;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1309;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** The game in play with the mod loaded once, as Fabric loads it; the tests act as a player would. */
final class Game {
	/**
	 * One client for all tests; reset() clears what each test leaves.
	 */
	static final class_310 CLIENT = class_310.method_1551();
	static final int SKY = 0xFF7BA4E0;
	static final int VANILLA_GREY = 0xFFC8C8C8;

	static {
		CLIENT.field_1724 = new class_746();
		CLIENT.field_1687 = new class_638();
		try {
			// The check at load asks no server outside this machine.
			System.setProperty("best_crosshair.update_url", unreachableUrl());
			// Loaded once per run; loading again would register a second HUD element and tick
			// listener.
			FabricLoader.getInstance().load();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Game() {
	}

	/** A fresh start: no config file, no screen, nothing aimed at. */
	static void reset() throws IOException {
		Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("best_crosshair.properties"));
		BestCrosshairConfig.load();
		CLIENT.method_1507(null);
		aim(null);
	}

	static void aim(Boolean alive) {
		class_1309 entity = new class_1309();
		// Null counts as not alive, but then nothing is aimed at at all.
		entity.alive = Boolean.TRUE.equals(alive);
		CLIENT.field_1765 = alive == null ? null : new class_3966(entity);
		// Ticks so TargetState picks up the new target.
		CLIENT.tick();
	}

	static void openConfig() {
		// The press is acted on during the following tick.
		class_304.press(346);
		CLIENT.tick();
	}

	static class_437 screen() {
		return CLIENT.field_1755;
	}

	static void click(double x, double y) {
		screen().method_25402(new class_11909(x, y, 0), false);
	}

	static void drag(double x, double y) {
		screen().method_25403(new class_11909(x, y, 0), 0, 0);
	}

	/** The pixel of a fresh frame, drawn as the game draws it. */
	static int pixel(int x, int y) {
		return CLIENT.render(0, 0).image.getRGB(x, y);
	}

	/** The address of a port that was just closed. */
	static String unreachableUrl() throws IOException {
		// Port 0 takes a free port, closed again when the try ends, so nothing listens there.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	static HttpServer serve(String body) throws IOException {
		// Answers every path with 200 and the body, and points the checker at it.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.setProperty("best_crosshair.update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		return server;
	}
}
