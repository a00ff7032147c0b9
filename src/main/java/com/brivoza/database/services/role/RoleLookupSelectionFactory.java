/*
 * Builds the selection for role lookups from a RoleLookupKey, with every condition added to one
 * root composite. The to-role column must equal the key's user. Optional EXISTS subqueries over
 * VJDBJEFPC restrict the roles by pathcodes and by environment. The language must be blank or
 * equal the key's language. The role must be effective on a given date, which defaults to now, and
 * must not have expired by then. When the key asks for it, the FUROLE1 flag must equal "1". Each
 * optional part is skipped when its key value is null or false.
 */
package com.brivoza.database.services.role;

import com.brivoza.base.datatypes.SqlDate;
import com.brivoza.database.base.JDBComparisonOp;
import com.brivoza.database.base.JDBCompositeSelection;
import com.brivoza.database.base.JDBConjunctionOp;
import com.brivoza.database.base.JDBExistsSubquery;
import com.brivoza.database.base.JDBFieldComparison;
import com.brivoza.database.base.JDBSelection;
import com.brivoza.database.base.JDBSetSelection;
import com.brivoza.database.base.JDBSubquery;
import com.brivoza.database.services.base.JDBServiceKey;
import com.brivoza.database.services.base.JDBServiceSelectionFactory;
import com.brivoza.database.services.serviceobj.F00926;
import com.brivoza.database.services.serviceobj.F0093;
import com.brivoza.database.services.serviceobj.F00941;
import com.brivoza.database.services.serviceobj.F95921;
import com.brivoza.database.services.serviceobj.VJDBJEFPC;

class RoleLookupSelectionFactory
    implements JDBServiceSelectionFactory
    {
    static final RoleLookupSelectionFactory
        INSTANCE = new RoleLookupSelectionFactory();

    private RoleLookupSelectionFactory()
        {
        }

      /**
       * @see com.brivoza.database.services.base.JDBServiceSelectionFactory#newSelection(com.brivoza.database.services.base.JDBServiceKey)
       */
      public JDBSelection newSelection(JDBServiceKey key)
        {
        // The key must be a RoleLookupKey; any other key type fails here with a
        // ClassCastException.
        RoleLookupKey roleInformationKey = (RoleLookupKey)key;
        JDBCompositeSelection rootSelection = new JDBCompositeSelection();

        // The key's user is compared with the F95921 to-role column, so the rows found are the
        // roles assigned to that user.
        JDBSelection fieldSelection = new JDBFieldComparison(F95921.TO_ROLE_FIELD, JDBComparisonOp.EQ,roleInformationKey.getUser());
        rootSelection.addSelection(fieldSelection);

        // restrict to roles on enabled pathcodes

        String[] pathcodes = roleInformationKey.getPathcodes();

        // A null pathcode array skips the pathcode restriction entirely, so roles on any pathcode
        // can match.
        if( pathcodes != null )
            {
            JDBCompositeSelection pathCodeSelection = new JDBCompositeSelection();

            // Only pathcodes whose F00941 ENHV01 column equals the string "1" qualify.
            JDBSelection pathcodeEnabledSelection = new JDBFieldComparison(
                                  F00941.ENHV01_FIELD, JDBComparisonOp.EQ, "1" );
            pathCodeSelection.addSelection( pathcodeEnabledSelection );

            // The pathcode must be one of the values in the key's array.
            JDBSetSelection pathcodeSetSelection =
                            new JDBSetSelection( F00941.PATHCODE_FIELD, pathcodes);

            pathCodeSelection.addSelection( pathcodeSetSelection );

            // The same F0093 user comparison with "RLFRROLE" is used again in the environment
            // subquery.
            JDBSelection selection = new JDBFieldComparison(
                                                 F0093.USER_FIELD,
                                                 JDBComparisonOp.EQ,
                                                 "RLFRROLE", false );
            pathCodeSelection.addSelection( selection );

            // The pathcode conditions run as an EXISTS over VJDBJEFPC, so a role row is kept only
            // when at least one VJDBJEFPC row satisfies the pathcode composite.
            JDBSubquery pathcodeExistsSubquery = new JDBSubquery( VJDBJEFPC.getInstance(), pathCodeSelection );
            rootSelection.addSelection( new JDBExistsSubquery( pathcodeExistsSubquery ) );
            }

        String environment = roleInformationKey.getEnvironment();
        // A null environment skips the environment restriction entirely.
        if ( environment != null )
            {
            JDBSelection environmentSelection = new JDBFieldComparison( F0093.ENVIRONMENT_FIELD,
                                                JDBComparisonOp.EQ,
                                                environment );

            // F0093 is in VJDBJEFPC, not in VJDBJROLE: the role must have the environment there.
            JDBSelection roleEnvironmentSelection = new JDBCompositeSelection( environmentSelection,
                JDBConjunctionOp.AND, new JDBFieldComparison( F0093.USER_FIELD, JDBComparisonOp.EQ, "RLFRROLE", false ) );
            rootSelection.addSelection( new JDBExistsSubquery(
                new JDBSubquery( VJDBJEFPC.getInstance(), roleEnvironmentSelection ) ) );
            }

        // As in the portal lookup, a single-space language always passes and the key's language,
        // if any, is ORed in. The tests are nested so the OR stays one term of the root.
        JDBCompositeSelection languageSelection =
            new JDBCompositeSelection();

        // language is blank OR language equals the key language

        JDBSelection encodedSpaceLanguageSelection =
            new JDBFieldComparison(
                                    F00926.LANGUAGE_FIELD,
                                    JDBComparisonOp.EQ,
                                    " " );

        languageSelection.addSelection(encodedSpaceLanguageSelection);

        String language = roleInformationKey.getLanguage();

        // if the key contains a language then also accept role information
        // for the language specified by the key.
        if (language != null)
            {
            JDBSelection keyLanguageSelection =
                new JDBFieldComparison(
                                        F00926.LANGUAGE_FIELD,
                                        JDBComparisonOp.EQ,
                                        language);

            languageSelection.addSelection(JDBConjunctionOp.OR, keyLanguageSelection);
            }

        rootSelection.addSelection(languageSelection);

        SqlDate dateValue = roleInformationKey.getDate();
        // A null date means the current time, so the same key can return different roles at
        // different moments. The one dateValue is shared by the effective and expiration tests, so
        // both are checked against the same instant.
        if (dateValue == null)
            {
            dateValue = new SqlDate(System.currentTimeMillis());
            }

        // Effective on or before the date: a role that becomes effective exactly on the date is
        // included.
        JDBSelection effectiveDateSelection =
            new JDBFieldComparison(
                                     F95921.EFFECTIVE_DATE_FIELD,
                                     JDBComparisonOp.LE,
                                     dateValue);
        rootSelection.addSelection(effectiveDateSelection);

        JDBCompositeSelection expirationDateSelection =
            new JDBCompositeSelection();

        // The cast to SqlDate selects the date form of the comparison, giving a test for a missing
        // expiration date.
        JDBSelection expirationDateNoDateSelection =
            new JDBFieldComparison(
                                     F95921.EXPIRATION_DATE_FIELD,
                                     JDBComparisonOp.EQ,
                                     (SqlDate)null);

        expirationDateSelection.addSelection(
            expirationDateNoDateSelection);

        JDBFieldComparison expirationDateDateFieldSelection =
            new JDBFieldComparison(
                                     F95921.EXPIRATION_DATE_FIELD,
                                     JDBComparisonOp.GT,
                                     dateValue);
        // With the OR, a role passes when it has no expiration date or expires strictly after the
        // date; a role expiring exactly on the date is excluded.
        expirationDateSelection.addSelection(
            JDBConjunctionOp.OR,
            expirationDateDateFieldSelection);

        rootSelection.addSelection(expirationDateSelection);

        // When getIncludedInAll is false, FUROLE1 is not tested at all; when it is true, only rows
        // whose FUROLE1 is "1" remain.
        if( roleInformationKey.getIncludedInAll() )
            {
            final JDBSelection includedInAll =
                new JDBFieldComparison( F95921.FUROLE1_FIELD, JDBComparisonOp.EQ , "1");

            rootSelection.addSelection( includedInAll );
            }

        return (rootSelection);
        }
    }
