/*
 * Stand-in for JDBSubquery of JDE's database access layer (JDB), which can't be had here: the rows
 * of a table or view that meet a selection. Its selection may name a column of the enclosing query,
 * which makes it a correlated subquery.
 */
package com.brivoza.database.base;

import java.util.List;

public class JDBSubquery {

	private final JDBTable table;
	private final JDBSelection selection;

	public JDBSubquery(JDBTable table, JDBSelection selection) {
		this.table = table;
		this.selection = selection;
	}

	void appendSql(StringBuilder sql, List<Object> values) {
		sql.append("SELECT 1 FROM ").append(table.getName()).append(" WHERE ");
		selection.appendSql(sql, values);
	}
}
