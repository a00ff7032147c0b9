/*
 * Stand-in for the F0092 (user profiles) description of JDE's database services, which can't be had
 * here: the fields the services use. No job reads it, so the seed
 * standin/jdedatabase/JdeRuntime.sql has no such table.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F0092 {

	public static final JDBField USER_FIELD = new JDBField("F0092", "ULUSER");
	public static final JDBField USER_GROUP_FIELD = new JDBField("F0092", "ULUGRP");
}
