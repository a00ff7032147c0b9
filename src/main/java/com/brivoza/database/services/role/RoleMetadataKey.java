package com.brivoza.database.services.role;

import com.brivoza.database.services.base.JDBServiceKey;

/**
 * Key of the description (F9203) of a role in a language.
 */
record RoleMetadataKey(String getRoleName, String getLanguage)
    implements JDBServiceKey
    {
    }
