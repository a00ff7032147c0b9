/*
 * Stand-in for the F9861 (object librarian status detail) description of JDE's database services,
 * which can't be had here: the fields the services use. No job reads it, so the seed
 * standin/jdedatabase/JdeRuntime.sql has no such table.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F9861 {

	public static final JDBField OBJECT_NAME_FIELD = new JDBField("F9861", "SIOBNM");

	public static final JDBField[] FIELDS = { OBJECT_NAME_FIELD };
}
