package com.brivoza.database.services.role;

/**
 * A role of a user group (VJDBJPORTALROLES), with its description in a language.
 */
record PortalRoleInformation(String user, String description, String language)
    {
    }
