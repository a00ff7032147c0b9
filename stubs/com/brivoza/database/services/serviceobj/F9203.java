/*
 * Stand-in for the F9203 (data item alpha descriptions) description of JDE's database services,
 * which can't be had here: the fields the services use. No job reads it, so the seed
 * standin/jdedatabase/JdeRuntime.sql has no such table.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F9203 {

	public static final JDBField DTAI_FIELD = new JDBField("F9203", "FRDTAI");
	public static final JDBField DESCRIPTION_FIELD = new JDBField("F9203", "FRDSCA");
	public static final JDBField LANGUAGE_FIELD = new JDBField("F9203", "FRLNGP");

	public static final JDBField[] FIELDS = { DTAI_FIELD, DESCRIPTION_FIELD, LANGUAGE_FIELD };
}
