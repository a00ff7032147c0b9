package com.brivoza.database.services.role;

import com.brivoza.database.services.base.JDBServiceKey;

/**
 * Key of a role relationship (F95921) by from-role and role type.
 */
record RoleChooserKey(String getFromRole, String getRoleType)
    implements JDBServiceKey
    {
    }
