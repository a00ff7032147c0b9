/*
 * Stand-in for E1Logger, the logger of JDE's server runtime, which can't be had here. It writes
 * through java.util.logging: debug as FINE, app as INFO, severe as SEVERE. The number is the
 * runtime's log component id and is put in front of the message; the two middle arguments (user
 * and session context in the runtime) are always null in the callers and are left out.
 */
package com.brivoza.base.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class E1Logger {

	private final Logger logger;

	E1Logger(Logger logger) {
		this.logger = logger;
	}

	public boolean isDebug() {
		return logger.isLoggable(Level.FINE);
	}

	public boolean isApp() {
		return logger.isLoggable(Level.INFO);
	}

	public void debug(int component, String message, Object user, Object context, Throwable thrown) {
		logger.log(Level.FINE, "[" + component + "] " + message, thrown);
	}

	public void app(int component, String message, Object user, Object context, Throwable thrown) {
		logger.log(Level.INFO, "[" + component + "] " + message, thrown);
	}

	public void severe(int component, String message, Object user, Object context, Throwable thrown) {
		logger.log(Level.SEVERE, "[" + component + "] " + message, thrown);
	}
}
