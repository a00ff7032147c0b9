package com.brivoza.database.services.role;

/**
 * Whether a role takes part in the menu role chooser (F95921).
 */
record MenuRoleChooserInformation(boolean chooser)
    {
    }
