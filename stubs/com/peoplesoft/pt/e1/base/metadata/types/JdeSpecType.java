/*
 * Stand-in for JdeSpecType of JDE's spec metadata runtime, which can't be had here: the spec types
 * the callers read.
 */
package com.peoplesoft.pt.e1.base.metadata.types;

public enum JdeSpecType {
	MANIFEST
}
