/*
 * Stand-in for JDBSetSelection of JDE's database access layer (JDB), which can't be had here: a
 * field in a list of values; an empty list matches nothing.
 */
package com.brivoza.database.base;

import java.util.List;

public class JDBSetSelection implements JDBSelection {

	private final JDBField field;
	private final String[] set;

	public JDBSetSelection(JDBField field, String[] set) {
		this.field = field;
		this.set = set;
	}

	@Override
	public void appendSql(StringBuilder sql, List<Object> values) {
		if (set.length == 0) {
			sql.append("1 = 0");
			return;
		}
		sql.append(field.column()).append(" IN (");
		for (int i = 0; i < set.length; i++) {
			sql.append(i == 0 ? "?" : ", ?");
			values.add(set[i]);
		}
		sql.append(')');
	}
}
