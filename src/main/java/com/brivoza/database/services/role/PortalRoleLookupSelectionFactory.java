/*
 * Builds the selection for portal role lookups from a PortalRoleLookupKey. Two parts are added to
 * one root composite: the F0092 user group must equal the key's group, and the F00926 language
 * must be either a single space or the key's language. When the key has no language, only rows
 * with the blank language remain. The blank-or-key rule is the same one the general role lookup
 * uses for language.
 */
package com.brivoza.database.services.role;

import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBConjunctionOp;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F0092;
import com.brivoza.database.services.serviceobj.F00926;

class PortalRoleLookupSelectionFactory
    implements JDBServiceSelectionFactory
    {
    static final PortalRoleLookupSelectionFactory
        INSTANCE = new PortalRoleLookupSelectionFactory();

    private PortalRoleLookupSelectionFactory()
        {
        }

      /**
       * @see com.brivoza.database.services.base.JDBServiceSelectionFactory#newSelection(com.brivoza.database.services.base.JDBServiceKey)
       */
      public JDBSelection newSelection(JDBServiceKey key)
        {
        // The key must be a PortalRoleLookupKey; any other key type fails here with a
        // ClassCastException.
        PortalRoleLookupKey portalRoleInformationKey =
            (PortalRoleLookupKey)key;

        JDBCompositeSelection rootSelection =
            new JDBCompositeSelection();

        // The F0092 user group column is compared with the key's group for exact equality.
        JDBSelection fieldSelection =
            new JDBFieldComparison(
                F0092.USER_GROUP_FIELD,
                JDBComparisonOp.EQ,
                portalRoleInformationKey.getGroup());
        rootSelection.addSelection(fieldSelection);

        // The language tests are kept in their own composite so that their OR stays grouped as one
        // term of the root, instead of mixing with the group condition.
        JDBCompositeSelection languageSelection =
            new JDBCompositeSelection();

        // Rows whose language column holds a single space match whatever language the key has, so
        // role text stored without a language is always a candidate.
        JDBSelection encodedSpaceLanguageSelection =
            new JDBFieldComparison( F00926.LANGUAGE_FIELD,
                                    JDBComparisonOp.EQ,
                                    " " );

        languageSelection.addSelection(encodedSpaceLanguageSelection);

        String language =
            portalRoleInformationKey.getLanguage();

        // if the key contains a language then also accept role information
        // for the language specified by the key.
        if (language != null)
            {
            JDBSelection keyLanguageSelection =
                new JDBFieldComparison( F00926.LANGUAGE_FIELD,
                                        JDBComparisonOp.EQ,
                                        language );

            languageSelection.addSelection(JDBConjunctionOp.OR, keyLanguageSelection);
            }

        rootSelection.addSelection(languageSelection);

        return (rootSelection);
        }
    }
