package com.brivoza.database.services.role;

/**
 * Whether a role relationship (F95921) was found.
 */
record RoleChooserInformation(boolean found)
    {
    }
