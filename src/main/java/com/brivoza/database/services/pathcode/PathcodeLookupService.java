package com.brivoza.database.services.pathcode;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.base.JDBTable;
import com.brivoza.database.services.base.JDBServiceCache;
import com.brivoza.database.services.bootstrap.JDBBootstrapCaches;
import com.brivoza.system.security.Session;

/**
 * Looks up the path code and release of an environment in the environment detail (F00941),
 * through a service cache.
 */
public class PathcodeLookupService
    {
    private static final JDBTable F00941 = new JDBTable("F00941");

    private final JDBDatabaseAccess mDatabaseAccess;
    private final JDBServiceCache mServiceCache;

    public PathcodeLookupService(JDBDatabaseAccess databaseAccess, JDBServiceCache serviceCache)
        {
        mDatabaseAccess = databaseAccess;
        mServiceCache = serviceCache;
        }

    /**
     * @param env Name of the environment
     * @return The path code and release of env, or null when env has no row
     */
    public PathcodeEntry getPathcodeInformation(String env)
        throws JDBException
        {
        return ((PathcodeEntry)mServiceCache.getSingle(mDatabaseAccess, F00941,
            PathcodeSelectionFactory.INSTANCE, PathcodeDataFactory.INSTANCE, new PathcodeKey(env)));
        }

    /**
     * @return The path code of the session's environment
     * @throws JDBException when the environment has no row, or on error
     */
    public static String getPathcode(Session session, JDBDatabaseAccess databaseAccess)
        throws JDBException
        {
        String env = session.getUserEnv().getEnvironment();
        PathcodeEntry entry = new PathcodeLookupService(databaseAccess,
            JDBBootstrapCaches.getBootstrapSecurityCache()).getPathcodeInformation(env);
        if (entry == null)
            {
            throw new JDBException("Environment not in Environment Master (F00941): " + env);
            }
        return (entry.getPathcode());
        }
    }
