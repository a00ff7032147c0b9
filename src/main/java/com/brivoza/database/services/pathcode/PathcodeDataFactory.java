/*
 * Builds PathcodeEntry objects from rows whose columns are given by the F00941 field list, keeping
 * only the pathcode and release values. The caller reads the columns named by getFields, expects
 * objects of the class named by getType, and passes each row's field map to newObject.
 */
package com.brivoza.database.services.pathcode;

import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBField;
import com.brivoza.database.base.JDBFieldMap;
import com.brivoza.database.services.base.JDBServiceDataFactory;
import com.brivoza.database.services.serviceobj.F00941;

/**
 * This Class is used to create the PathcodeEntry objects
 * for the PathcodeLookupService
 */
class PathcodeDataFactory
    implements
        JDBServiceDataFactory
    {
    /**
     * The only instance, because the constructor is private; callers share this object, which
     * holds no state.
     */
    static final PathcodeDataFactory
        INSTANCE = new PathcodeDataFactory();

    private PathcodeDataFactory()
        {
        }

    @Override
    public JDBField[] getFields()
        {
        return (F00941.FIELDS);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#getType()
     */
    @Override
    public Class getType()
        {
        return (PathcodeEntry.class);
        }


    /**
     * @see com.brivoza.database.services.base.JDBServiceDataFactory#newObject(com.brivoza.database.base.JDBFieldMap)
     */
    @Override
    public Object newObject(JDBFieldMap fieldMap)
        throws JDBException
        {
        String pathcode = fieldMap.getString(F00941.PATHCODE_FIELD);
        String release = fieldMap.getString(F00941.RELEASE_FIELD);
        // A null column becomes an empty string and blanks are trimmed, so an entry never holds
        // null; for example "ABC   " becomes "ABC".
        pathcode = pathcode == null ? "" : pathcode.trim();
        release = release == null ? "" : release.trim();

        return (new PathcodeEntry(pathcode, release));
        }
    }
