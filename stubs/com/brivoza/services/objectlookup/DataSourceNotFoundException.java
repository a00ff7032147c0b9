/*
 * Stand-in for DataSourceNotFoundException of JDE's object lookup service, which can't be had here.
 */
package com.brivoza.services.objectlookup;

public class DataSourceNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataSourceNotFoundException(String message) {
		super(message);
	}
}
