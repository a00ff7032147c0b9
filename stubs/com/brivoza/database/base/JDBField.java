/*
 * Stand-in for JDBField, a column of a table in JDE's database access layer (JDB), which can't be
 * had here. A field is its table and its column name; the JDE column names carry their table's
 * prefix, so a view exposes a base table's field under the same column name.
 */
package com.brivoza.database.base;

public record JDBField(String table, String column) {
}
