/*
 * Checks AppReleaseInfoImpl: reading the application release of an environment, and comparing that
 * release with a named one. An unknown environment or release name fails with
 * IllegalArgumentException.
 */
package com.brivoza.database.services.pathcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brivoza.database.base.JDBDatabaseAccess;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Application releases of the environments in F00941 of the stand-in JDE runtime. */
class AppReleaseInfoImplTest {

    /**
     * Both objects are created again for each test instance, so the tests share no state.
     */
    private final JDBDatabaseAccess access = new JDBDatabaseAccess();
    private final AppReleaseInfoImpl releases = new AppReleaseInfoImpl();

    @BeforeAll
    static void registerStandIn() throws Exception {
        JdeDatabaseStandIn.register();
    }

    @Test
    void readsTheReleaseOfAnEnvironment() throws Exception {
        assertEquals("E920", releases.getAppsReleaseInfo(access, "JPY920"));
        assertThrows(IllegalArgumentException.class, () -> releases.getAppsReleaseInfo(access, "JXX920"));
    }

    @Test
    void comparesTheReleaseOfAnEnvironmentBothWays() throws Exception {
        // The result is the sign of environment release against given release. JPY920 reads E920,
        // which is later than E910, so the result is 1. An environment on E910 compared with E920
        // gives -1, and equal releases give 0.
        assertEquals(1, releases.compareAppsRelease(access, "JPY920", "E910"));
        assertEquals(-1, releases.compareAppsRelease(access, "JPD910", "E920"));
        assertEquals(0, releases.compareAppsRelease(access, "JPY920", "E920"));
        // A release name that cannot be ordered is rejected instead of being compared.
        assertThrows(IllegalArgumentException.class, () -> releases.compareAppsRelease(access, "JPY920", "E999"));
    }
}
