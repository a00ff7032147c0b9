/*
 * Stand-in for JDBConjunctionOp, the conjunctions of JDE's database access layer (JDB), which can't
 * be had here.
 */
package com.brivoza.database.base;

public enum JDBConjunctionOp {
	AND, OR
}
