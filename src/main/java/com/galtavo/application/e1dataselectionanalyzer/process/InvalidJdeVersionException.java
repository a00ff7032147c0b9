/*
 * Signals that an object and version cannot be processed; the no-argument form supplies a default
 * message, which the processor stores as the row text.
 */
package com.galtavo.application.e1dataselectionanalyzer.process;

public class InvalidJdeVersionException extends Exception {

	public InvalidJdeVersionException() {
		super("Invalid or unsupported JDE version/object");
	}
	public InvalidJdeVersionException(String message) {
		super(message);
	}
	public InvalidJdeVersionException(Throwable cause) {
		super(cause);
	}
	public InvalidJdeVersionException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
