/*
 * Stand-in for JDBPropertyName, the names of the properties a JDE database connection (JDB) keeps,
 * which can't be had here: only the one the callers set.
 */
package com.brivoza.database.base;

public enum JDBPropertyName {
	PACKAGE_INFO
}
