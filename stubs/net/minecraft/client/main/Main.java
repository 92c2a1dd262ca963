// Stand-in for the game's start: the client in play, the mods loaded as Fabric does, then a player's input,
// one command a line from standard input; after each, the open screen's title or "no screen".
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1309;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Unlike Minecraft's Main, which parses args and opens a window, it ignores args, loads mods, then
 * runs one standard-input command a line; a command that throws is reported and the loop goes on.
 */
public final class Main {
	public static void main(String[] args) throws Exception {
		class_310 client = class_310.method_1551();
		client.field_1724 = new class_746();
		client.field_1687 = new class_638();
		FabricLoader.getInstance().load();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		double mouseX = 0;
		double mouseY = 0;
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			class_437 screen = client.field_1755;
			try {
				switch (words[0]) {
					case "key" -> class_304.press(Integer.parseInt(words[1]));
					case "tick" -> client.tick();
					case "click", "drag", "release", "scroll" -> {
						double x = Double.parseDouble(words[1]);
						double y = Double.parseDouble(words[2]);
						class_11909 click = new class_11909(x, y, 0);
						if (screen != null) {
							switch (words[0]) {
								case "click" -> screen.method_25402(click, false);
								case "drag" -> screen.method_25403(click, x - mouseX, y - mouseY);
								case "release" -> screen.method_25406(click);
								default -> screen.method_25401(x, y, 0, Double.parseDouble(words[3]));
							}
						}
						// The pointer moves even with no screen open, so a drag's offset is
						// measured from the last pointer command.
						mouseX = x;
						mouseY = y;
					}
					case "esc" -> {
						if (screen != null) {
							screen.method_25419();
						}
					}
					case "aim" -> {
						if (!List.of("living", "dead", "none").contains(words[1])) {
							throw new IllegalArgumentException(words[1]);
						}
						class_1309 entity = new class_1309();
						entity.alive = !words[1].equals("dead");
						client.field_1765 = words[1].equals("none") ? null : new class_3966(entity);
					}
					case "modmenu" -> client.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
							.getModConfigScreenFactory().create(screen));
					case "frame" -> client.render((int) mouseX, (int) mouseY).write(new File(words[1]));
					default -> System.out.println("unknown command: " + line);
				}
			} catch (RuntimeException e) {
				System.out.println("bad command: " + line + " (" + e + ")");
			}
			System.out.println(client.field_1755 == null ? "no screen" : client.field_1755.field_22785.getString());
		}
	}
}
