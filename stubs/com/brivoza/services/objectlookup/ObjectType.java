/*
 * Stand-in for ObjectType of JDE's object lookup service, which can't be had here: the object types
 * the callers look up, by JDE's object type code.
 */
package com.brivoza.services.objectlookup;

public enum ObjectType {
	BUSINESS_FUNCTION("BSFN");

	final String code;

	ObjectType(String code) {
		this.code = code;
	}
}
