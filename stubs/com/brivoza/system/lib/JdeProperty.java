/*
 * Stand-in for JdeProperty of JDE's runtime, which can't be had here: reads the settings from an
 * ini file ([SECTION] lines, then key=value lines; ; starts a comment), the file the system property
 * jde.ini names, else jde.ini on the class path. Sections and keys ignore case. The file is read
 * on each call.
 */
package com.brivoza.system.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class JdeProperty {

	public static String getProperty(String section, String key, String defaultValue) {
		String file = System.getProperty("jde.ini");
		try (InputStream in = file != null ? Files.newInputStream(Path.of(file))
				: JdeProperty.class.getResourceAsStream("/jde.ini")) {
			if (in == null) {
				return defaultValue;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			boolean inSection = false;
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				int eq = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]")) {
					inSection = line.substring(1, line.length() - 1).trim().equalsIgnoreCase(section);
				} else if (inSection && eq > 0 && !line.startsWith(";")
						&& line.substring(0, eq).trim().equalsIgnoreCase(key)) {
					return line.substring(eq + 1).trim();
				}
			}
			return defaultValue;
		} catch (IOException e) {
			throw new UncheckedIOException("Reading " + (file != null ? file : "jde.ini") + " failed", e);
		}
	}

	/** The setting as a number; defaultValue when it is missing or not a number. */
	public static int getProperty(String section, String key, int defaultValue) {
		try {
			return Integer.parseInt(getProperty(section, key, Integer.toString(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
