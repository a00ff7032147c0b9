/*
 * Stand-in for JDBFieldComparison of JDE's database access layer (JDB), which can't be had here: a
 * field compared with a value (a null value compared with EQ is IS NULL), or with another column
 * named by the value when it is not a literal.
 */
package com.brivoza.database.base;

import java.util.List;

public class JDBFieldComparison implements JDBSelection {

	private final JDBField field;
	private final JDBComparisonOp op;
	private final Object value;
	private final boolean literal;

	public JDBFieldComparison(JDBField field, JDBComparisonOp op, Object value) {
		this(field, op, value, true);
	}

	/** literal false: value is the name of a column, such as one of an enclosing query. */
	public JDBFieldComparison(JDBField field, JDBComparisonOp op, Object value, boolean literal) {
		this.field = field;
		this.op = op;
		this.value = value;
		this.literal = literal;
	}

	@Override
	public void appendSql(StringBuilder sql, List<Object> values) {
		sql.append(field.column());
		if (!literal) {
			sql.append(' ').append(op.sql).append(' ').append(value);
		} else if (value == null && op == JDBComparisonOp.EQ) {
			sql.append(" IS NULL");
		} else {
			sql.append(' ').append(op.sql).append(" ?");
			values.add(value);
		}
	}
}
