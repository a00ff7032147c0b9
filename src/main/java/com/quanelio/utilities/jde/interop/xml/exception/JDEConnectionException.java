package com.quanelio.utilities.jde.interop.xml.exception;

/**
 * The XML interop server could not be reached at all (unknown host, connection refused, no route).
 * A failure after the connection was made stays an IOException.
 */
public class JDEConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public JDEConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
