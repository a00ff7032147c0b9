/*
 * Stand-in for the F00942 (path code master) description of JDE's database services, which can't be
 * had here: the fields the services use. No job reads it, so the seed
 * standin/jdedatabase/JdeRuntime.sql has no such table.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F00942 {

	public static final JDBField PATHCODE_FIELD = new JDBField("F00942", "EMPATHCD");
	public static final JDBField DESCRIPTION01_FIELD = new JDBField("F00942", "EMDESC");
	public static final JDBField RELEASE_FIELD = new JDBField("F00942", "EMRLS");
	public static final JDBField SYSCODE_FIELD = new JDBField("F00942", "EMSY");
	public static final JDBField MACHINEKEY_FIELD = new JDBField("F00942", "EMMKEY");

	public static final JDBField[] FIELDS = { PATHCODE_FIELD, DESCRIPTION01_FIELD, RELEASE_FIELD,
			SYSCODE_FIELD, MACHINEKEY_FIELD };
}
