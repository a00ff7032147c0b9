/*
 * Stand-in for the F95921 (role relationships) description of JDE's database services, which can't
 * be had here: the fields the services use. The columns are those the seed
 * standin/jdedatabase/JdeRuntime.sql creates.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F95921 {

	public static final JDBField FROM_ROLE_FIELD = new JDBField("F95921", "RLFRROLE");
	public static final JDBField TO_ROLE_FIELD = new JDBField("F95921", "RLTOROLE");
	public static final JDBField ROLE_TYPE_FIELD = new JDBField("F95921", "RLROLETP");
	public static final JDBField EFFECTIVE_DATE_FIELD = new JDBField("F95921", "RLEFTB");
	public static final JDBField EXPIRATION_DATE_FIELD = new JDBField("F95921", "RLEFTE");
	public static final JDBField FUROLE1_FIELD = new JDBField("F95921", "RLFUROLE1");
	public static final JDBField MENU_ROLE_CHOOSER_FIELD = new JDBField("F95921", "RLFUROLE2");

	public static final JDBField[] FIELDS = { FROM_ROLE_FIELD, TO_ROLE_FIELD, ROLE_TYPE_FIELD,
			EFFECTIVE_DATE_FIELD, EXPIRATION_DATE_FIELD, FUROLE1_FIELD, MENU_ROLE_CHOOSER_FIELD };
}
