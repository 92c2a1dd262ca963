// Stand-in for Minecraft's util (class_156): the OS would open a link in the browser; here the link is printed.
package net.minecraft;

import java.net.URI;

public final class class_156 {
	public static OperatingSystem method_668() {
		return new OperatingSystem();
	}

	public static final class OperatingSystem {
		public void method_673(URI uri) {
			System.out.println("open " + uri);
		}
	}
}
