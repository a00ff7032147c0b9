package com.quanelio.utilities.jde.interop.xml.exception;

/**
 * The mapping file is missing or unreadable, or it does not define the requested logical function
 * in a usable way.
 */
public class BusinessFunctionMappingException extends Exception {

	private static final long serialVersionUID = 1L;

	public BusinessFunctionMappingException(String message) {
		super(message);
	}

	public BusinessFunctionMappingException(String message, Throwable cause) {
		super(message, cause);
	}
}
