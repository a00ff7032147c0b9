/*
 * Stand-in for JdeUtil of JDE's runtime, which can't be had here: whether the runtime runs as a web
 * development client on a local spec package, and that package, from the settings [WEB DEVELOPMENT]
 * of jde.ini (see JdeProperty).
 */
package com.brivoza.system.lib;

public class JdeUtil {

	public static boolean getIsWebDevelopmentEnabled() {
		return Boolean.parseBoolean(JdeProperty.getProperty("WEB DEVELOPMENT", "Enabled", "false"));
	}

	public static String getLocalSpecPackageName() {
		return JdeProperty.getProperty("WEB DEVELOPMENT", "LocalSpecPackageName", null);
	}

	public static String getLocalSpecDataSource() {
		return JdeProperty.getProperty("WEB DEVELOPMENT", "LocalSpecDataSource", null);
	}
}
