/*
 * Stand-in for JDBFieldMap of JDE's database access layer (JDB), which can't be had here: the
 * values of one selected row, by field. Dates come back as SqlDate.
 */
package com.brivoza.database.base;

import com.brivoza.base.datatypes.SqlDate;

import java.util.Map;

public class JDBFieldMap {

	private final Map<JDBField, Object> values;

	JDBFieldMap(Map<JDBField, Object> values) {
		this.values = values;
	}

	/** The value as it came from the database, a date as SqlDate; null for a null column. */
	public Object getValue(JDBField field) throws JDBException {
		Object value = values.get(field);
		return value instanceof java.util.Date ? new SqlDate(((java.util.Date) value).getTime()) : value;
	}

	/** The value as text; null for a null column. */
	public String getString(JDBField field) throws JDBException {
		Object value = getValue(field);
		return value == null ? null : value.toString();
	}
}
