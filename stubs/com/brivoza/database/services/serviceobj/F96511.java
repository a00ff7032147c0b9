/*
 * Stand-in for the F96511 (server package detail) description of JDE's database services, which
 * can't be had here: the fields the services use. The columns are those the seed
 * standin/jdedatabase/JdeRuntime.sql creates.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F96511 {

	public static final JDBField MACHINE_KEY_FIELD = new JDBField("F96511", "SDMKEY");
	public static final JDBField PORT_NUMBER_FIELD = new JDBField("F96511", "SDPORTNUM");
	public static final JDBField PATHCODE_FIELD = new JDBField("F96511", "SDPATHCD");
	public static final JDBField MACHINE_DETAIL_TYPE_FIELD = new JDBField("F96511", "SDDTLTYP");
	public static final JDBField SERVER_SHARE_PATH_FIELD = new JDBField("F96511", "SDSHRPATH");
}
