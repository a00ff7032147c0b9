/*
 * Builds the F95921 selection for a role chooser lookup: the from-role column must equal the key's
 * from-role and the role type column must equal the key's role type, joined with an explicit AND
 * so a row must meet both.
 */
package com.brivoza.database.services.role;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBConjunctionOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F95921;

class RoleChooserSelectFactory
    implements
        JDBServiceSelectionFactory
    {
    static final RoleChooserSelectFactory
        INSTANCE = new RoleChooserSelectFactory();

    private RoleChooserSelectFactory()
        {
        }

    /**
     * @see com.brivoza.database.services.base.JDBServiceSelectionFactory#newSelection(com.brivoza.database.services.base.JDBServiceKey)
     */
      @Override
    public JDBSelection newSelection(JDBServiceKey key)
        {
        // The key must be a RoleChooserKey; any other key type fails here with a
        // ClassCastException.
        RoleChooserKey rck = (RoleChooserKey)key;
        JDBFieldComparison fromRole = new JDBFieldComparison(F95921.FROM_ROLE_FIELD, JDBComparisonOp.EQ, rck.getFromRole());
        JDBFieldComparison roleType = new JDBFieldComparison(F95921.ROLE_TYPE_FIELD, JDBComparisonOp.EQ, rck.getRoleType());
        // For example, from-role "R1" with role type "M" matches only rows that hold both values,
        // not rows that hold either one alone.
        JDBSelection roleChooserSelection = new JDBCompositeSelection(fromRole, JDBConjunctionOp.AND, roleType);
        return (roleChooserSelection);
        }
    }
