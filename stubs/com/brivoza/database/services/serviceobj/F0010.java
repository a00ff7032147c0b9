/*
 * Stand-in for the F0010 (company constants) description of JDE's database services, which can't be
 * had here: the fields the services use. The columns are those the seed
 * standin/jdedatabase/JdeRuntime.sql creates.
 */
package com.brivoza.database.services.serviceobj;

import com.brivoza.database.base.JDBField;

public final class F0010 {

	public static final JDBField COMPANY_IDENTIFIER_FIELD = new JDBField("F0010", "CCCO");
	public static final JDBField CURRENCY_CODE_FIELD = new JDBField("F0010", "CCCRCD");
	public static final JDBField CURRENCY_ENVIRONMENT_FIELD = new JDBField("F0010", "CCCRYR");
	public static final JDBField BOOK_TO_TAX_FIELD = new JDBField("F0010", "CCBKTX");
	public static final JDBField ADDRESS_BOOK_INTERFACE_FIELD = new JDBField("F0010", "CCABIN");

	public static final JDBField[] FIELDS = { COMPANY_IDENTIFIER_FIELD, CURRENCY_CODE_FIELD,
			CURRENCY_ENVIRONMENT_FIELD, BOOK_TO_TAX_FIELD, ADDRESS_BOOK_INTERFACE_FIELD };
}
