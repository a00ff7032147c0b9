/*
 * Stand-in for the F0013 (currency codes) description of JDE's database services, which can't be
 * had here: the fields the services use. The columns are those the seed
 * standin/jdedatabase/JdeRuntime.sql creates.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F0013 {

	public static final JDBField CURRENCY_CODE_FIELD = new JDBField("F0013", "CVCRCD");
	public static final JDBField DESCRIPTION_FIELD = new JDBField("F0013", "CVDL01");
	public static final JDBField CURRENCY_DECIMALS_FIELD = new JDBField("F0013", "CVCDEC");

	public static final JDBField[] FIELDS = { CURRENCY_CODE_FIELD, DESCRIPTION_FIELD, CURRENCY_DECIMALS_FIELD };
}
