/*
 * Builds the selection used to read F95921 rows for a menu role chooser lookup, matching the
 * from-role column exactly to the role carried in the key.
 */
package com.brivoza.database.services.role;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F95921;

class MenuRoleChooserSelectFactory
    implements
        JDBServiceSelectionFactory
    {
    static final MenuRoleChooserSelectFactory
        INSTANCE = new MenuRoleChooserSelectFactory();

    private MenuRoleChooserSelectFactory()
        {
        }

    /**
     * @see com.brivoza.database.services.base.JDBServiceSelectionFactory#newSelection(com.brivoza.database.services.base.JDBServiceKey)
     */
      @Override
    public JDBSelection newSelection(JDBServiceKey key)
        {
        // The key must be a MenuRoleChooserKey; any other key type fails here with a
        // ClassCastException.
        MenuRoleChooserKey mrck = (MenuRoleChooserKey)key;
        JDBFieldComparison menuRoleChooserSelection
            = new JDBFieldComparison(
                F95921.FROM_ROLE_FIELD,
                JDBComparisonOp.EQ,
                mrck.getFromRole());
        return (menuRoleChooserSelection);
        }
    }
