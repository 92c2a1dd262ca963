// Stand-in for Minecraft's input util (class_3675): the kinds of key codes.
package net.minecraft;

public final class class_3675 {
	public enum class_307 {
		field_1668
	}
}
