/*
 * Stand-in for SqlDate, the date type of JDE's runtime, which can't be had here: a java.sql.Date,
 * so that JDBC binds it as a date.
 */
package com.brivoza.base.datatypes;

public class SqlDate extends java.sql.Date {

	private static final long serialVersionUID = 1L;

	public SqlDate(long millis) {
		super(millis);
	}
}
