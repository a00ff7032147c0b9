package com.brivoza.database.services.pathcode;

/**
 * One path code master (F00942) row.
 */
record PathcodeMasterEntry(String pathcode, String description, String release, String syscode, String machineKey)
    {
    }
