/*
 * Stand-in for JDBException, the checked exception of JDE's database access layer (JDB), which
 * can't be had here.
 */
package com.brivoza.database.base;

public class JDBException extends Exception {

	private static final long serialVersionUID = 1L;

	public JDBException(String message) {
		super(message);
	}

	public JDBException(String message, Throwable cause) {
		super(message, cause);
	}
}
