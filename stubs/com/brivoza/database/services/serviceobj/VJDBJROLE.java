/*
 * Stand-in for the view VJDBJROLE (the roles of a user: F95921 joined with F00926 on the role) of
 * JDE's database services, which can't be had here: its fields, the base tables' fields under their
 * own column names, as the seed standin/jdedatabase/JdeRuntime.sql creates it.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class VJDBJROLE {

	public static final JDBField[] FIELDS = { F95921.FROM_ROLE_FIELD, F95921.TO_ROLE_FIELD,
			F95921.EFFECTIVE_DATE_FIELD, F95921.EXPIRATION_DATE_FIELD, F95921.FUROLE1_FIELD, F00926.USER_FIELD,
			F00926.ROLE_DESCRIPTION_FIELD, F00926.SEQUENCE_NUMBER_FIELD, F00926.LANGUAGE_FIELD };
}
