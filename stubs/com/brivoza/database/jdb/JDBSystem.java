/*
 * Stand-in for JDBSystem of JDE's database access layer (JDB), which can't be had here: hands out
 * the connection of a session. The stand-in has one data source (see JDBDatabaseAccess), so the
 * data source name, null for the default, does not change the connection.
 */
package com.brivoza.database.jdb;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.system.security.Session;

public class JDBSystem {

	public static JDBDatabaseAccess getLogicalConnection(Session session, String dataSource) throws JDBException {
		return new JDBDatabaseAccess();
	}
}
