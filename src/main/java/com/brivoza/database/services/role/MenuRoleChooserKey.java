package com.brivoza.database.services.role;

import com.brivoza.database.services.base.JDBServiceKey;

/**
 * Key of the role relationships (F95921) of a from-role.
 */
record MenuRoleChooserKey(String getFromRole)
    implements JDBServiceKey
    {
    }
