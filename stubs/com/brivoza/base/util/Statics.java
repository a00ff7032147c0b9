/*
 * Stand-in for Statics, the helpers of JDE's runtime, which can't be had here.
 */
package com.brivoza.base.util;

public class Statics {

	public static boolean isNullOrBlank(String value) {
		return value == null || value.isBlank();
	}
}
