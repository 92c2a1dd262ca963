// Stand-in for Fabric Loader: loads each mod from its fabric.mod.json on the class path as the real loader does,
// applies its mixins' @Inject HEAD handlers by reflection, and runs its client entrypoints.
package net.fabricmc.loader.api;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2561;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private record Injection(Object mixin, Method handler, boolean cancellable) {
	}

	private final Map<String, String> versions = new HashMap<>();
	private final Map<String, List<Object>> entrypoints = new HashMap<>();
	/** HEAD handlers by "target class#method". */
	private final Map<String, List<Injection>> injections = new HashMap<>();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The game folder is the working directory. */
	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	public Optional<ModContainer> getModContainer(String id) {
		String version = this.versions.get(id);
		return version == null ? Optional.empty() : Optional.of(() -> () -> () -> version);
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		return this.entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
	}

	/** Loads every mod on the class path: its language, its mixins, its entrypoints; then runs the client ones. */
	public void load() throws Exception {
		Enumeration<URL> found = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
		while (found.hasMoreElements()) {
			JsonObject mod = readJson(found.nextElement().openStream());
			String id = mod.get("id").getAsString();
			this.versions.put(id, mod.get("version").getAsString());
			InputStream lang = resource("assets/" + id + "/lang/en_us.json");
			if (lang != null) {
				readJson(lang).entrySet().forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
			}
			for (JsonElement config : mod.getAsJsonArray("mixins")) {
				applyMixins(readJson(resource(config.getAsString())));
			}
			JsonObject points = mod.getAsJsonObject("entrypoints");
			for (String key : points.keySet()) {
				for (JsonElement name : points.getAsJsonArray(key)) {
					Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
					this.entrypoints.computeIfAbsent(key, k -> new ArrayList<>()).add(entrypoint);
				}
			}
		}
		// Only client entrypoints run here, whereas the real loader also runs each mod's main
		// entrypoints before them.
		getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	@SuppressWarnings("unchecked")
	private void applyMixins(JsonObject config) throws Exception {
		for (String side : List.of("mixins", "client")) {
			if (!config.has(side)) {
				continue;
			}
			for (JsonElement name : config.getAsJsonArray(side)) {
				String className = config.get("package").getAsString() + "." + name.getAsString();
				// @Mixin stays in the class file only, so its targets are read with ASM.
				ClassNode node = new ClassNode();
				new ClassReader(resource(className.replace('.', '/') + ".class").readAllBytes()).accept(node, ClassReader.SKIP_CODE);
				AnnotationNode mixinAnnotation = node.invisibleAnnotations.stream()
						.filter(annotation -> annotation.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
				List<Type> targets = (List<Type>) mixinAnnotation.values.get(mixinAnnotation.values.indexOf("value") + 1);

				Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
				constructor.setAccessible(true);
				Object mixin = constructor.newInstance();
				for (Method handler : mixin.getClass().getDeclaredMethods()) {
					Inject inject = handler.getAnnotation(Inject.class);
					// Only @Inject handlers at HEAD are kept, whereas the real Mixin library
					// weaves every supported injection point into the target's bytecode.
					if (inject == null || Arrays.stream(inject.at()).noneMatch(at -> at.value().equals("HEAD"))) {
						continue;
					}
					handler.setAccessible(true);
					for (Type target : targets) {
						for (String method : inject.method()) {
							this.injections.computeIfAbsent(target.getClassName() + "#" + method, k -> new ArrayList<>())
									.add(new Injection(mixin, handler, inject.cancellable()));
						}
					}
				}
			}
		}
	}

	/** Runs the HEAD handlers injected into the target's method; true when one cancels it. */
	public boolean cancelledAtHead(Object target, String method, Object... args) {
		// Handlers fire only when a caller passes the target to this method, unlike real mixins,
		// which run inside the target method on every call.
		for (Injection injection : this.injections.getOrDefault(target.getClass().getName() + "#" + method, List.of())) {
			CallbackInfo callback = new CallbackInfo(method, injection.cancellable());
			Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
			handlerArgs[args.length] = callback;
			try {
				injection.handler().invoke(injection.mixin(), handlerArgs);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			if (callback.isCancelled()) {
				return true;
			}
		}
		return false;
	}

	private static InputStream resource(String name) {
		return FabricLoader.class.getClassLoader().getResourceAsStream(name);
	}

	private static JsonObject readJson(InputStream in) {
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}
}
