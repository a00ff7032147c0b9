package com.brivoza.database.services.role;

import com.brivoza.base.datatypes.SqlDate;

/**
 * A role of a user (VJDBJROLE), with its description in a language and its expiration date (null
 * for none).
 */
record RoleInformation(String role, String description, SqlDate expiration, String sequence, String user,
    String language, String furole1)
    {
    }
