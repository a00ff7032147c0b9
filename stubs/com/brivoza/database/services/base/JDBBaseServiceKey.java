/*
 * Stand-in for JDBBaseServiceKey of JDE's database services, which can't be had here: the base of
 * the service keys, whose copy is a field by field clone.
 */
package com.brivoza.database.services.base;

public abstract class JDBBaseServiceKey implements JDBServiceKey, Cloneable {

	@Override
	public Object newCopy() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
