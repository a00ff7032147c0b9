/*
 * Stand-in for JDBTable, a table or view of JDE's database access layer (JDB), which can't be had
 * here: only its name, used as is in the SQL.
 */
package com.brivoza.database.base;

public class JDBTable {

	private final String name;

	public JDBTable(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
