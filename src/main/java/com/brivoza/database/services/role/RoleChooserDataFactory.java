/*
 * Builds a RoleChooserInformation whose only content is whether a row was supplied. No column is
 * read, so the F95921 field list returned by getFields just drives the read. The shared INSTANCE
 * is the only instance.
 */
package com.brivoza.database.services.role;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F95921;

class RoleChooserDataFactory
    implements
        JDBServiceDataFactory
    {
    static final RoleChooserDataFactory
        INSTANCE = new RoleChooserDataFactory();

    private RoleChooserDataFactory()
        {
        }

    @Override
    public JDBField[] getFields()
        {
        return (F95921.FIELDS);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#getType()
     */
    @Override
    public Class getType()
        {
        return (RoleChooserInformation.class);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#newObject(com.brivoza.database.base.JDBFieldMap)
     */
    @Override
    public Object newObject(JDBFieldMap fieldMap)
        throws JDBException
        {
        // A non-null fieldMap gives true and a null one gives false; the column values themselves
        // are ignored.
        return (new RoleChooserInformation(fieldMap != null));
        }
    }
