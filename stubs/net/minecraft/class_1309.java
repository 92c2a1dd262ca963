// Stand-in for Minecraft's living entity (class_1309).
package net.minecraft;

public class class_1309 extends class_1297 {
	public boolean alive = true;
	public boolean spectator;

	public boolean method_5805() {
		return this.alive;
	}

	public boolean method_7325() {
		return this.spectator;
	}
}
