/*
 * Builds PathcodeMasterEntry objects from rows read with the F00942 field list, copying five
 * columns: pathcode, description, release, syscode and machine key. getFields names the columns to
 * read, getType names the class produced, and newObject turns one row's field map into one entry.
 * The shared INSTANCE is the only instance, since the constructor is private.
 */
package com.brivoza.database.services.pathcode;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F00942;

/**
 * This Class is used to create the PathcodeMasterEntry objects
 * for the PathcodeMasterLookupService
 */
class PathcodeMasterDataFactory
    implements
        JDBServiceDataFactory
    {
    static final PathcodeMasterDataFactory
        INSTANCE = new PathcodeMasterDataFactory();

    private PathcodeMasterDataFactory()
        {
        }

    @Override
    public JDBField[] getFields()
        {
        return (F00942.FIELDS);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#getType()
     */
    @Override
    public Class getType()
        {
        return (PathcodeMasterEntry.class);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#newObject(com.brivoza.database.base.JDBFieldMap)
     */
    @Override
    public Object newObject(JDBFieldMap fieldMap)
        throws JDBException
        {
        String pathcode = fieldMap.getString(F00942.PATHCODE_FIELD);
        String description = fieldMap.getString(F00942.DESCRIPTION01_FIELD);
        String release = fieldMap.getString(F00942.RELEASE_FIELD);
        String syscode = fieldMap.getString(F00942.SYSCODE_FIELD);
        String machineKey = fieldMap.getString(F00942.MACHINEKEY_FIELD);
        // Each of the five values is normalised in the same way: null becomes "" and padding is
        // trimmed, so no entry field is ever null and " X " is stored as "X".
        pathcode = pathcode == null ? "" : pathcode.trim();
        description = description == null ? "" : description.trim();
        release = release == null ? "" : release.trim();
        syscode = syscode == null ? "" : syscode.trim();
        machineKey = machineKey == null ? "" : machineKey.trim();

        // The argument order must match the PathcodeMasterEntry constructor, since all five values
        // are plain strings and a swap would not be caught at compile time.
        return (new PathcodeMasterEntry(pathcode, description, release, syscode, 
            machineKey));
        }
    }
