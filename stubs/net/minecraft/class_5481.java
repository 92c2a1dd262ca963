// Stand-in for Minecraft's ordered text (class_5481): one wrapped line.
package net.minecraft;

public record class_5481(String text) {
}
