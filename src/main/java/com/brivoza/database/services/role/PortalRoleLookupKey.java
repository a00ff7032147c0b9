package com.brivoza.database.services.role;

import com.brivoza.database.services.base.JDBServiceKey;

/**
 * Key of the roles of a user group, with the language of their descriptions besides the base
 * language.
 */
record PortalRoleLookupKey(String getGroup, String getLanguage)
    implements JDBServiceKey
    {
    }
