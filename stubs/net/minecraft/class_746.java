// Stand-in for Minecraft's client player (class_746).
package net.minecraft;

public final class class_746 extends class_1309 {
}
