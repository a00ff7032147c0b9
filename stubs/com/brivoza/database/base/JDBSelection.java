/*
 * Stand-in for JDBSelection, a where condition of JDE's database access layer (JDB), which can't be
 * had here. Each selection writes itself as SQL, with a ? for each value.
 */
package com.brivoza.database.base;

import java.util.List;

public interface JDBSelection {

	/** Appends this condition to sql and its values, in the order of their ?, to values. */
	void appendSql(StringBuilder sql, List<Object> values);
}
