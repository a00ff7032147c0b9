/*
 * Builds RoleMetadata objects from F9203 rows, taking the role name from the DTAI column along
 * with the description and language, each trimmed of padding. getFields names the columns to read,
 * getType names the class produced, and newObject turns one row into one object. The shared
 * INSTANCE is the only instance.
 */
package com.brivoza.database.services.role;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F9203;

class RoleMetadataDataFactory
    implements
        JDBServiceDataFactory
    {
    static final RoleMetadataDataFactory
        INSTANCE = new RoleMetadataDataFactory();

    private RoleMetadataDataFactory()
        {
        }

    @Override
    public JDBField[] getFields()
        {
        return (F9203.FIELDS);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#getType()
     */
    @Override
    public Class getType()
        {
        return (RoleMetadata.class);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#newObject(com.brivoza.database.base.JDBFieldMap)
     */
    @Override
    public Object newObject(JDBFieldMap fieldMap)
        throws JDBException
        {
        // trim is applied straight to each value, so the three columns are expected to be
        // non-null; "ADMIN   " is stored as "ADMIN".
        String roleName = fieldMap.getString(F9203.DTAI_FIELD).trim();
        String roleDescription = fieldMap.getString(F9203.DESCRIPTION_FIELD).trim();
        String language = fieldMap.getString(F9203.LANGUAGE_FIELD).trim();
        return (new RoleMetadata(roleName, roleDescription, language));
        }
    }
