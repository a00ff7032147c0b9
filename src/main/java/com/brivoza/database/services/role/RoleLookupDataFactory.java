/*
 * Builds RoleInformation objects from rows of the VJDBJROLE view. The role, expiration date and
 * FUROLE1 flag come from F95921 columns; the description, sequence number, user and language come
 * from F00926 columns. Six values are read as strings and trimmed, and the expiration date is kept
 * as its raw value. The shared INSTANCE is the only instance, since the constructor is private.
 */
package com.brivoza.database.services.role;

import com.brivoza.base.datatypes.SqlDate;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F00926;
import com.brivoza.database.services.serviceobj.F95921;
import com.brivoza.database.services.serviceobj.VJDBJROLE;

class RoleLookupDataFactory
    implements JDBServiceDataFactory
    {
    static final RoleLookupDataFactory
        INSTANCE = new RoleLookupDataFactory();

    private RoleLookupDataFactory()
        {
        }

    public JDBField[] getFields()
        {
        return (VJDBJROLE.FIELDS);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#getType()
     */
    public Class getType()
        {
        return (RoleInformation.class);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#newObject(com.brivoza.database.base.JDBFieldMap)
     */
    public Object newObject(JDBFieldMap fieldMap)
        throws JDBException
        {
        // The role name is taken from the from-role column, while RoleLookupSelectionFactory
        // filters rows on the to-role column.
        String roleValue = fieldMap.getString(F95921.FROM_ROLE_FIELD).trim();
        String descriptionValue = fieldMap.getString(F00926.ROLE_DESCRIPTION_FIELD).trim();
        // The raw value is cast to SqlDate without a null check, so the column must hold a SqlDate
        // or null; a null expiration passes through unchanged.
        SqlDate expirationValue = (SqlDate)fieldMap.getValue(F95921.EXPIRATION_DATE_FIELD);
        String sequenceValue = fieldMap.getString (F00926.SEQUENCE_NUMBER_FIELD).trim();
        String userValue = fieldMap.getString(F00926.USER_FIELD).trim();
        String languageValue = fieldMap.getString(F00926.LANGUAGE_FIELD).trim();
        // The string values are trimmed directly, so these columns are expected to be non-null.
        String furole1Value = fieldMap.getString(F95921.FUROLE1_FIELD).trim();

        return (new RoleInformation(roleValue,
                                     descriptionValue,
                                     expirationValue,
                                     sequenceValue,
                                     userValue,
                                     languageValue,
                                     furole1Value));
        }
    }
