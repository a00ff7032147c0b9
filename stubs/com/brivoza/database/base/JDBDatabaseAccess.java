/*
 * Stand-in for JDBDatabaseAccess, the connection of JDE's database access layer (JDB) that runs
 * selections, which can't be had here. It runs each selection as SQL over JDBC, on the database the
 * settings [JDB] of jde.ini name (see JdeProperty): Url, User, Password and Schema, the schema the
 * tables and views are in. The stand-in has one data source for every table.
 */
package com.brivoza.database.base;

import com.brivoza.system.lib.JdeProperty;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDBDatabaseAccess {

	private static final Logger LOGGER = Logger.getLogger(JDBDatabaseAccess.class.getName());

	private final Map<JDBPropertyName, Object> properties = new EnumMap<>(JDBPropertyName.class);

	/**
	 * The first row of table that meets selection, with the values of fields, or null when no row
	 * does. options: the stand-in has none; callers pass null.
	 */
	public JDBFieldMap selectSingleRow(JDBTable table, JDBField[] fields, JDBSelection selection, Object options)
			throws JDBException {
		List<Object> values = new ArrayList<>();
		String sql = toSql(table, fields, selection, values);
		LOGGER.log(Level.FINE, "{0} {1}", new Object[] { sql, values });
		try (Connection conn = DriverManager.getConnection(JdeProperty.getProperty("JDB", "Url", ""),
				JdeProperty.getProperty("JDB", "User", ""), JdeProperty.getProperty("JDB", "Password", ""))) {
			conn.setSchema(JdeProperty.getProperty("JDB", "Schema", ""));
			PreparedStatement stmt = conn.prepareStatement(sql);
			for (int i = 0; i < values.size(); i++) {
				stmt.setObject(i + 1, values.get(i));
			}
			try (ResultSet rs = stmt.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				Map<JDBField, Object> row = new HashMap<>();
				for (int i = 0; i < fields.length; i++) {
					row.put(fields[i], rs.getObject(i + 1));
				}
				return new JDBFieldMap(row);
			}
		} catch (SQLException e) {
			throw new JDBException("Select from " + table.getName() + " failed: " + e.getMessage(), e);
		}
	}

	/** The SELECT of fields from table where selection holds, with its values added to values. */
	private static String toSql(JDBTable table, JDBField[] fields, JDBSelection selection, List<Object> values) {
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < fields.length; i++) {
			sql.append(i == 0 ? "" : ", ").append(fields[i].column());
		}
		sql.append(" FROM ").append(table.getName()).append(" WHERE ");
		selection.appendSql(sql, values);
		return sql.toString();
	}

	public void setProperty(JDBPropertyName name, Object value) {
		properties.put(name, value);
	}

	public Object getProperty(JDBPropertyName name) {
		return properties.get(name);
	}
}
