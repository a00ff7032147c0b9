/*
 * Builds the F9203 selection for role metadata, matching the DTAI column to the key's role name
 * and the language column to the key's language, both for exact equality.
 */
package com.brivoza.database.services.role;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F9203;

class RoleMetadataSelectFactory
    implements
        JDBServiceSelectionFactory
    {
    static final RoleMetadataSelectFactory
        INSTANCE = new RoleMetadataSelectFactory();

    private RoleMetadataSelectFactory()
        {
        }

    /**
     * @see com.brivoza.database.services.base.JDBServiceSelectionFactory#newSelection(com.brivoza.database.services.base.JDBServiceKey)
     */
    @Override
    public JDBSelection newSelection(JDBServiceKey key)
        {
        // The key must be a RoleMetadataKey; any other key type fails here with a
        // ClassCastException.
        RoleMetadataKey rmk = (RoleMetadataKey)key;
        // role name and language must both match the key
        JDBCompositeSelection roleMetadataSelection = new JDBCompositeSelection();

        JDBFieldComparison roleSelection = new JDBFieldComparison(F9203.DTAI_FIELD, JDBComparisonOp.EQ, rmk.getRoleName());
        roleMetadataSelection.addSelection( roleSelection );

        // Unlike the role lookups, there is no fallback to a blank language here: the row's
        // language must equal the key's value exactly, so rows stored as " " match only a key
        // whose language is " ".
        JDBFieldComparison languageSelection = new JDBFieldComparison(F9203.LANGUAGE_FIELD, JDBComparisonOp.EQ, rmk.getLanguage());
        roleMetadataSelection.addSelection( languageSelection );

        return (roleMetadataSelection);
        }
    }
