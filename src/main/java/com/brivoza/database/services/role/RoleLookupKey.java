package com.brivoza.database.services.role;

import com.brivoza.base.datatypes.SqlDate;
import com.brivoza.database.services.base.JDBServiceKey;

/**
 * Key of the roles of a user: the user, and optionally the enabled path codes and the environment
 * the roles must have, the language of their descriptions besides the base language, the date
 * they must be in effect on (null for now), and whether only roles included in *ALL count.
 */
record RoleLookupKey(String getUser, String[] getPathcodes, String getEnvironment, String getLanguage,
    SqlDate getDate, boolean getIncludedInAll)
    implements JDBServiceKey
    {
    }
