/*
 * Singleton factory that turns a row read with the F9861 fields into a Boolean, true when the
 * row's object name is non-null.
 */
package com.brivoza.database.services.omw;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F9861;

/**
 * <p> Title: OLDetailDataFactory </p>
 */
class OLDetailDataFactory implements JDBServiceDataFactory
{
	/**
	 * Shared instance; the private constructor leaves this as the only way to obtain the factory.
	 */
	static final OLDetailDataFactory INSTANCE = new OLDetailDataFactory();

	/**
	 * Default Constructor
	 */
	private OLDetailDataFactory()
	{
	}

	public JDBField[] getFields()
	{
		return F9861.FIELDS;
	}

	public Class getType()
	{
		return Boolean.class;
	}

	public Object newObject(JDBFieldMap data) throws JDBException
	{
      String objectName = data.getString(F9861.OBJECT_NAME_FIELD);
		// Only a null name gives false; an empty or blank name still gives true.
		if (objectName != null)
         return new Boolean(true);
      else
         return new Boolean(false);
	}
}
