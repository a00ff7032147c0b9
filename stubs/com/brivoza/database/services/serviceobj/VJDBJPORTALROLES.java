/*
 * Stand-in for the view VJDBJPORTALROLES (the roles of a user group: F0092 joined with F00926 on
 * the role) of JDE's database services, which can't be had here: its fields, the base tables' fields
 * under their own column names.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class VJDBJPORTALROLES {

	public static final JDBField[] FIELDS = { F0092.USER_FIELD, F0092.USER_GROUP_FIELD,
			F00926.ROLE_DESCRIPTION_FIELD, F00926.LANGUAGE_FIELD };
}
