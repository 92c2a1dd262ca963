// Stand-in for Minecraft's hit result (class_239): what the crosshair rests on.
package net.minecraft;

public class class_239 {
}
