/*
 * Turns the result of an F95921 read into a MenuRoleChooserInformation holding one boolean flag.
 * The flag comes from the menu role chooser column: it is false when no field map is given or the
 * column value reads "0", and true otherwise.
 */
package com.brivoza.database.services.role;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F95921;

class MenuRoleChooserDataFactory
    implements
        JDBServiceDataFactory
    {
    static final MenuRoleChooserDataFactory
        INSTANCE = new MenuRoleChooserDataFactory();

    private MenuRoleChooserDataFactory()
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
        return (MenuRoleChooserInformation.class);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#newObject(com.brivoza.database.base.JDBFieldMap)
     */
    @Override
    public Object newObject(JDBFieldMap fieldMap)
        throws JDBException
        {
        // Stays false when fieldMap is null, so a missing row gives a false flag.
        boolean chooser = false;

        if (fieldMap != null)
            {
            Object valueObj = fieldMap.getValue(F95921.MENU_ROLE_CHOOSER_FIELD);
            if (valueObj != null)
                {
                String value = String.valueOf(valueObj);
                // The value is compared through its string form, so an Integer 0 or the string "0"
                // gives false, while "1", "Y" or "0 " with a trailing space give true.
                chooser = !(value.equals("0"));
                }
            else
                {
                // A row that exists but has a null chooser column counts as true.
                chooser = true;
                }
            }
        return (new MenuRoleChooserInformation(chooser));
        }
    }
