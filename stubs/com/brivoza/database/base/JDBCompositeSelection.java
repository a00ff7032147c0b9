/*
 * Stand-in for JDBCompositeSelection of JDE's database access layer (JDB), which can't be had
 * here: selections joined by AND (the default) or OR in the order they are added, written as one
 * parenthesised group.
 */
package com.brivoza.database.base;

import java.util.ArrayList;
import java.util.List;

public class JDBCompositeSelection implements JDBSelection {

	private final List<JDBConjunctionOp> conjunctions = new ArrayList<>();
	private final List<JDBSelection> selections = new ArrayList<>();

	public JDBCompositeSelection() {
	}

	public JDBCompositeSelection(JDBSelection first, JDBConjunctionOp op, JDBSelection second) {
		addSelection(first);
		addSelection(op, second);
	}

	public void addSelection(JDBSelection selection) {
		addSelection(JDBConjunctionOp.AND, selection);
	}

	public void addSelection(JDBConjunctionOp op, JDBSelection selection) {
		conjunctions.add(op);
		selections.add(selection);
	}

	@Override
	public void appendSql(StringBuilder sql, List<Object> values) {
		sql.append('(');
		for (int i = 0; i < selections.size(); i++) {
			if (i > 0) {
				sql.append(' ').append(conjunctions.get(i)).append(' ');
			}
			selections.get(i).appendSql(sql, values);
		}
		sql.append(')');
	}
}
