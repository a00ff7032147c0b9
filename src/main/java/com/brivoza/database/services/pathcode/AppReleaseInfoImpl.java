package com.brivoza.database.services.pathcode;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;
import com.brivoza.database.services.bootstrap.JDBBootstrapCaches;

import java.util.Hashtable;
import java.util.Map;

public class AppReleaseInfoImpl extends AppsReleaseInfo
{
/**
 * Cache of environment name to release, shared by all callers of this instance. Hashtable
 * synchronizes each get and put, and nothing here removes entries, so a cached release is kept for
 * the life of the instance.
 */
private Map mEnvReleaseMap = new Hashtable();

/**
 * Return the Application release for the environment that is passed in.
 * The release is cached per environment after the first lookup.
 *
 * @param base - an instance of JDBDatabaseAccess
 * @param env - Name of the environment to get the release from.
 * @return The release for the given Environment.
 * @throws IllegalArgumentException if no such environment exists in
 * Environment Master
 */
public String getAppsReleaseInfo(JDBDatabaseAccess base, String env) throws
        JDBException
    {
    String release = (String)mEnvReleaseMap.get(env);

    // Two threads that miss at the same time both run the lookup; the second put just overwrites
    // the first with the same release.
    if (release == null)
        {
        PathcodeLookupService PLS = getPathcodeLookupService(base);
        PathcodeEntry pe = PLS.getPathcodeInformation(env);

        // An unknown environment is not cached, so every call for it repeats the lookup and throws
        // again.
        if (pe == null)
        {
            throw new IllegalArgumentException("Passed in environment not in" +
                " Environment Master (F00941): " + env);
        }

        release = pe.getRelease();

        mEnvReleaseMap.put(env.intern(), release.intern());
        }

    // Recorded on cache hits too, so the last release fetched always matches the value returned.
    setLastReleaseFetched(release);
    return release;
    }


/**
 * Compares the release for the input environment to the input appReleaseLevel.
 * If both release are equal, then 0 is returned; if this set of applications
 * release level is older than appReleaseLevel, -1 is returned; otherwise 1 is
 * returned to indicate that the set of applications for this environment is
 * newer than appReleaseLevel.
 *
 * If appReleaseLevel is not valid, then IllegalArgumentException is thrown.
 * If the release of the environment is not recognized, 1 is returned.
 *
 * @param base - an instance of JDBDatabaseAccess
 * @param env - Name of the environment to get the release from.
 * @param appReleaseLevel the release info to compare to
 * @return 0, 1, or -1 indicating a comparison between this environment and the input appReleaseLevel.
 * @throws NullPointerException if appReleaseLevel is null
 * @throws IllegalArgumentException for an invalid appReleaseLevel or env
 */
@Override
public int compareAppsRelease(JDBDatabaseAccess base, String env,
    String appReleaseLevel)
    throws JDBException
    {
    if (appReleaseLevel == null)
        {
        throw new NullPointerException("appReleaseLevel");
        }

    // Check if the appReleaseLevel is valid
    if (getReleaseMap().containsKey(appReleaseLevel) == false)
        {
        throw new IllegalArgumentException("Not a valid release : " +
            appReleaseLevel);
        }

    String appsReleaseInfo = getAppsReleaseInfo(base, env);

    // A release stored as the literal RELEASE_ERROR is rejected here, before the unknown-release
    // rule below could report it as newer.
    if ("RELEASE_ERROR".equals(appsReleaseInfo) == true)
        {
        throw new IllegalArgumentException("Unable to determine the release level for environment : " + env);
        }

    Hashtable releaseMap = getReleaseMap();

    if (releaseMap.containsKey(appsReleaseInfo) == false)
        {
        return 1;  // Treated as newer since we don't recognize the release in the map
        }

   // Both values come from the same rank map. For example, if the environment ranks 5 and
   // appReleaseLevel ranks 3, the result is 1.
   int appsRelNum =
        ((Integer)releaseMap.get(appsReleaseInfo)).intValue();
   int releaseNum =
        ((Integer)releaseMap.get(appReleaseLevel)).intValue();

   if (appsRelNum == releaseNum)
      return 0;

   return (releaseNum > appsRelNum) ? -1 : 1;
    }

private PathcodeLookupService getPathcodeLookupService(JDBDatabaseAccess base)
    throws JDBException
    {
    return new PathcodeLookupService(base,
        JDBBootstrapCaches.getBootstrapSecurityCache());
    }

}
