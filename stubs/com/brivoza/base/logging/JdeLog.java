/*
 * Stand-in for JdeLog, the log factory of JDE's server runtime, which can't be had here: it hands
 * out an E1Logger over the java.util.logging logger named after the class.
 */
package com.brivoza.base.logging;

import java.util.logging.Logger;

public class JdeLog {

	public static E1Logger getE1Logger(Class<?> type) {
		return new E1Logger(Logger.getLogger(type.getName()));
	}
}
