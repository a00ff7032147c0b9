/*
 * Stand-in for the F00941 (environment detail) description of JDE's database services, which can't
 * be had here: the fields the services use. The columns are those the seed
 * standin/jdedatabase/JdeRuntime.sql creates.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F00941 {

	public static final JDBField ENVIRONMENT_FIELD = new JDBField("F00941", "EMLL");
	public static final JDBField PATHCODE_FIELD = new JDBField("F00941", "EMPATHCD");
	public static final JDBField RELEASE_FIELD = new JDBField("F00941", "EMRLS");
	public static final JDBField ENHV01_FIELD = new JDBField("F00941", "EMENHV01");

	public static final JDBField[] FIELDS = { ENVIRONMENT_FIELD, PATHCODE_FIELD, RELEASE_FIELD, ENHV01_FIELD };
}
