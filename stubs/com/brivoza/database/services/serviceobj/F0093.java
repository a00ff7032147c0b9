/*
 * Stand-in for the F0093 (library list control: the environments of a user or role) description of
 * JDE's database services, which can't be had here: the fields the services use. The columns are
 * those the seed standin/jdedatabase/JdeRuntime.sql creates.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F0093 {

	public static final JDBField USER_FIELD = new JDBField("F0093", "LLUSER");
	public static final JDBField ENVIRONMENT_FIELD = new JDBField("F0093", "LLLL");
}
