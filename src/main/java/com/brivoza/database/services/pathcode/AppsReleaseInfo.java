package com.brivoza.database.services.pathcode;

import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBException;

import java.util.Hashtable;

/**
 * The application release of an environment, compared by rank with other releases.
 */
public abstract class AppsReleaseInfo
    {
    /**
     * The application releases known, oldest first, each with its rank.
     */
    private static final Hashtable<String, Integer> RELEASE_MAP = new Hashtable<String, Integer>();

    static
        {
        String[] releases = { "B7333", "E810", "E811", "E812", "E900", "E910", "E920" };
        for (int i = 0; i < releases.length; i++)
            {
            RELEASE_MAP.put(releases[i], Integer.valueOf(i));
            }
        }

    /**
     * The release the last lookup returned.
     */
    private String mLastReleaseFetched;

    /**
     * @return The known releases, each with its rank; a newer release ranks higher
     */
    protected Hashtable<String, Integer> getReleaseMap()
        {
        return (RELEASE_MAP);
        }

    protected void setLastReleaseFetched(String release)
        {
        mLastReleaseFetched = release;
        }

    /**
     * @return 0 when the release of env is appReleaseLevel, -1 when it is older, 1 when it is newer
     */
    public abstract int compareAppsRelease(JDBDatabaseAccess base, String env, String appReleaseLevel)
        throws JDBException;
    }
