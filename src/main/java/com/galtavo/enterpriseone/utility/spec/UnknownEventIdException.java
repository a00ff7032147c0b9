/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.galtavo.enterpriseone.utility.spec;

public class UnknownEventIdException extends Exception {

	public UnknownEventIdException(String message) {
		super(message);
	}

}
