package com.brivoza.database.services.pathcode;

/**
 * The path code and application release of an environment (F00941).
 */
public class PathcodeEntry
    {
    private final String mPathcode;
    private final String mRelease;

    PathcodeEntry(String pathcode, String release)
        {
        mPathcode = pathcode;
        mRelease = release;
        }

    public String getPathcode()
        {
        return (mPathcode);
        }

    public String getRelease()
        {
        return (mRelease);
        }
    }
