/*
 * Stand-in for JDESpecException of JDE's spec metadata runtime, which can't be had here.
 */
package com.peoplesoft.pt.e1.base.metadata.dataAccess;

public class JDESpecException extends Exception {

	private static final long serialVersionUID = 1L;

	public JDESpecException(String message) {
		super(message);
	}
}
