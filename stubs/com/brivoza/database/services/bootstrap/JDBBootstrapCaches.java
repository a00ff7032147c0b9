/*
 * Stand-in for JDBBootstrapCaches of JDE's database services, which can't be had here: the service
 * caches the runtime shares from its start.
 */
package com.brivoza.database.services.bootstrap;

import com.brivoza.database.services.base.JDBServiceCache;

public class JDBBootstrapCaches {

	private static final JDBServiceCache SECURITY_CACHE = new JDBServiceCache();

	public static JDBServiceCache getBootstrapSecurityCache() {
		return SECURITY_CACHE;
	}
}
