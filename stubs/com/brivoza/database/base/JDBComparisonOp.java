/*
 * Stand-in for JDBComparisonOp, the comparison operators of JDE's database access layer (JDB),
 * which can't be had here: the ones the callers use, with their SQL.
 */
package com.brivoza.database.base;

public enum JDBComparisonOp {
	EQ("="), LE("<="), GT(">");

	final String sql;

	JDBComparisonOp(String sql) {
		this.sql = sql;
	}
}
