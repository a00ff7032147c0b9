package com.brivoza.database.services.pathcode;

import com.brivoza.database.services.base.JDBServiceKey;

/**
 * Key of an environment detail (F00941) row: the environment.
 */
record PathcodeKey(String environment) implements JDBServiceKey
    {
    }
