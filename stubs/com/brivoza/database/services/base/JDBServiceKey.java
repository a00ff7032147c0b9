/*
 * Stand-in for JDBServiceKey of JDE's database services, which can't be had here: the key a service
 * looks a row up by. A key that is kept (as in a cache) is kept as its copy, so that a pooled key
 * may be changed after use; a key that never changes is its own copy.
 */
package com.brivoza.database.services.base;

public interface JDBServiceKey {

	default Object newCopy() {
		return this;
	}
}
