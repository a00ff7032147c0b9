/*
 * Stand-in for the F9651 (machine detail) description of JDE's database services, which can't be
 * had here: the fields the services use. The columns are those the seed
 * standin/jdedatabase/JdeRuntime.sql creates.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F9651 {

	public static final JDBField MACHINE_KEY_FIELD = new JDBField("F9651", "MDMKEY");
	public static final JDBField PORT_NUMBER_FIELD = new JDBField("F9651", "MDPORTNUM");
	public static final JDBField MACHINE_DETAIL_TYPE_FIELD = new JDBField("F9651", "MDDTLTYP");
	public static final JDBField MACHINE_DETAIL_RECORD_NAME_FIELD = new JDBField("F9651", "MDRECNAME");
}
