/*
 * Builds PortalRoleInformation objects from rows of the VJDBJPORTALROLES view. Each row gives a
 * user value from F0092 and a role description and language from F00926, and each is trimmed
 * before it is stored. The shared INSTANCE is the only instance, since the constructor is private.
 */
package com.brivoza.database.services.role;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F0092;
import com.brivoza.database.services.serviceobj.F00926;
import com.brivoza.database.services.serviceobj.VJDBJPORTALROLES;

class PortalRoleLookupDataFactory
    implements JDBServiceDataFactory
    {
    static final PortalRoleLookupDataFactory
        INSTANCE = new PortalRoleLookupDataFactory();

    private PortalRoleLookupDataFactory()
        {
        }

    public JDBField[] getFields()
        {
        return (VJDBJPORTALROLES.FIELDS);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#getType()
     */
    public Class getType()
        {
        return (PortalRoleInformation.class);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#newObject(com.brivoza.database.base.JDBFieldMap)
     */
    public Object newObject(JDBFieldMap fieldMap)
        throws JDBException
        {

        // trim is called straight on each getString result, so these three columns are expected to
        // be non-null; padding such as "SALES   " is stored as "SALES".
        String userValue = fieldMap.getString(F0092.USER_FIELD).trim();
        String descriptionValue = fieldMap.getString(F00926.ROLE_DESCRIPTION_FIELD).trim();
        String languageValue = fieldMap.getString(F00926.LANGUAGE_FIELD).trim();

        return (new PortalRoleInformation(userValue, descriptionValue,
            languageValue));
        }
    }
