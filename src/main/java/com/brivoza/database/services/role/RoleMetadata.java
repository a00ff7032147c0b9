package com.brivoza.database.services.role;

/**
 * The description (F9203) of a role in a language.
 */
record RoleMetadata(String roleName, String description, String language)
    {
    }
