/*
 * Stand-in for the F00926 (role descriptions) description of JDE's database services, which can't
 * be had here: the fields the services use. The columns are those the seed
 * standin/jdedatabase/JdeRuntime.sql creates.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F00926 {

	public static final JDBField USER_FIELD = new JDBField("F00926", "ROUSER");
	public static final JDBField ROLE_DESCRIPTION_FIELD = new JDBField("F00926", "RODESC");
	public static final JDBField SEQUENCE_NUMBER_FIELD = new JDBField("F00926", "ROSEQ");
	public static final JDBField LANGUAGE_FIELD = new JDBField("F00926", "ROLNGP");
}
