/*
 * Stand-in for JDBExistsSubquery of JDE's database access layer (JDB), which can't be had here:
 * true when the subquery has a row.
 */
package com.brivoza.database.base;

import java.util.List;

public class JDBExistsSubquery implements JDBSelection {

	private final JDBSubquery subquery;

	public JDBExistsSubquery(JDBSubquery subquery) {
		this.subquery = subquery;
	}

	@Override
	public void appendSql(StringBuilder sql, List<Object> values) {
		sql.append("EXISTS (");
		subquery.appendSql(sql, values);
		sql.append(')');
	}
}
