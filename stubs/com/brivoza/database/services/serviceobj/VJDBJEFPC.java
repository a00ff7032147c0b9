/*
 * Stand-in for the view VJDBJEFPC (the environments of a user or role with their path codes: F0093
 * joined with F00941 on the environment) of JDE's database services, which can't be had here. Its
 * columns are LLUSER, LLLL, EMPATHCD and EMENHV01, as the seed standin/jdedatabase/JdeRuntime.sql
 * creates it.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBTable;

public final class VJDBJEFPC {

	private static final JDBTable INSTANCE = new JDBTable("VJDBJEFPC");

	public static JDBTable getInstance() {
		return INSTANCE;
	}
}
