/*
 * Stand-in for IUserSession of JDE's runtime, which can't be had here: what the runtime keeps for
 * one user session, here the company and currency lookups made in it (null when none are kept).
 */
package com.brivoza.system.bsfn;

import java.util.Map;

public interface IUserSession {

	@SuppressWarnings("rawtypes")
	Map getCompanyInfoMap();

	@SuppressWarnings("rawtypes")
	Map getCurrencyInfoMap();
}
