// Stand-in for Mod Menu's API: a mod's "modmenu" entrypoint gives the factory of its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	/**
	 * Abstract here; in Mod Menu it has a default giving a factory that returns null.
	 */
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
