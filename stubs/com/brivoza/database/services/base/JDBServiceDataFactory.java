/*
 * Stand-in for JDBServiceDataFactory of JDE's database services, which can't be had here: turns a
 * selected row into the object a service returns.
 */
package com.brivoza.database.services.base;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;

public interface JDBServiceDataFactory {

	/** The fields to select. */
	JDBField[] getFields();

	/** The class of the objects made. */
	@SuppressWarnings("rawtypes")
	Class getType();

	Object newObject(JDBFieldMap fieldMap) throws JDBException;
}
