/*
 * Exercises PackageLookupService for one session user and environment. It finds the enterprise
 * server of business functions and reads the deployment status per server port. It reads the
 * package of a pathcode and the spec manifest of a package, and looks up the package of the
 * session's environment. It also stores the package on a JDBDatabaseAccess. Finally, it counts the
 * F96511 reads to show that removing the user's package name makes the next lookup read again.
 */
package com.brivoza.database.services.packagelookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brivoza.base.install.JDEPackageInfo;
import com.brivoza.base.install.PackageInfo;
import com.brivoza.database.base.JDBDatabaseAccess;
import com.brivoza.database.base.JDBPropertyName;
import com.brivoza.system.security.Session;
import com.peoplesoft.pt.e1.base.metadata.manifest.ISpecManifest;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/**
 * Package lookups on F9651 and F96511 of the stand-in JDE runtime, for user PSMITH; business
 * functions run on localhost:6017 (stubs/jde.ini).
 */
class PackageLookupServiceTest {

    /**
     * The host and port must be the same ones the environment's rows point to;
     * findsTheServerOfBusinessFunctions checks this value.
     */
    private static final EnterpriseServer SERVER = new EnterpriseServer("localhost", 6017);
    private static final PackageInfo PY920_PACKAGE = new JDEPackageInfo("PY920FB", "Central Objects - PY920");

    @BeforeAll
    static void registerStandIn() throws Exception {
        JdeDatabaseStandIn.register();
    }

    /**
     * Passes null as the second argument; the tests that inspect the JDBDatabaseAccess pass their
     * own.
     */
    private static PackageLookupService service(String environment) throws Exception {
        return new PackageLookupService(new Session("PSMITH", environment), null);
    }

    @Test
    void findsTheServerOfBusinessFunctions() throws Exception {
        EnterpriseServer server = service("JPY920").getEnterPriseSvrHostPort();
        assertEquals("localhost", server.getHostname());
        assertEquals(6017, server.getPort());
    }

    @Test
    void readsEachDeploymentStatus() throws Exception {
        PackageLookupService service = service("JPY920");
        // Each of the four ports is expected to give a different status, one per constant that is
        // checked.
        assertEquals(ServerDeploymentStatus.PRODUCTION, service.getServerDeploymentStatus(SERVER));
        assertEquals(ServerDeploymentStatus.PRE_DEPLOYMENT,
                service.getServerDeploymentStatus(new EnterpriseServer("localhost", 6018)));
        assertEquals(ServerDeploymentStatus.UNAVAILABLE,
                service.getServerDeploymentStatus(new EnterpriseServer("localhost", 6019)));
        assertEquals(ServerDeploymentStatus.UNDEFINED,
                service.getServerDeploymentStatus(new EnterpriseServer("localhost", 6020)));
    }

    @Test
    void readsPackageInfoFromF96511AndFailsWhenThereIsNone() throws Exception {
        PackageLookupService service = service("JPY920");
        assertEquals(PY920_PACKAGE, service.getPackageInfo(SERVER, "PY920"));
        // A pathcode without a package row throws PackageLookupServiceException. By contrast,
        // getPackageInformation returns null for an environment without one.
        assertThrows(PackageLookupServiceException.class, () -> service.getPackageInfo(SERVER, "PD920"));
    }

    @Test
    void readsTheManifestOfAPackage() throws Exception {
        // The manifest is expected to carry the package's name and description as its package name
        // and data source.
        ISpecManifest manifest = service("JPY920").getSpecManifest(PY920_PACKAGE);
        assertEquals("MANIFEST", manifest.getManifestName());
        assertEquals("PY920FB", manifest.getPackageName());
        assertEquals("Central Objects - PY920", manifest.getDataSource());
    }

    @Test
    void looksUpThePackageOfTheSessionsEnvironment() throws Exception {
        assertEquals(PY920_PACKAGE, service("JPY920").getPackageInformation());
        assertNull(service("JPD920").getPackageInformation());
    }

    @Test
    void setsThePackageOnTheConnectionPreferringTheUsersChoice() throws Exception {
        Session session = new Session("PSMITH", "JPY920");
        JDBDatabaseAccess access = new JDBDatabaseAccess();
        // Giving the service this access is what lets the no-argument setSpecPackageInfo store the
        // package where the next assertion reads it.
        PackageLookupService service = new PackageLookupService(session, access);
        assertEquals(PY920_PACKAGE, service.setSpecPackageInfo());
        assertEquals(PY920_PACKAGE, access.getProperty(JDBPropertyName.PACKAGE_INFO));

        PackageInfo chosen = new JDEPackageInfo("PY920FA", "Central Objects - PY920");
        // Once the user preference holds a package, setSpecPackageInfo returns and stores that
        // very object (assertSame), not a package read from the tables.
        session.getUserEnv().getSessionHandle().getUserPreference().setUserPackageInfo(chosen);
        JDBDatabaseAccess other = new JDBDatabaseAccess();
        assertSame(chosen, service.setSpecPackageInfo(other));
        assertSame(chosen, other.getProperty(JDBPropertyName.PACKAGE_INFO));
    }

    @Test
    void removingTheUsersPackageNameReadsItAgain() throws Exception {
        // Counts SELECTs on F96511 through log records of the JDBDatabaseAccess logger. It relies
        // on the SQL text being the record's first parameter.
        AtomicInteger selects = new AtomicInteger();
        Logger sql = Logger.getLogger(JDBDatabaseAccess.class.getName());
        // Without FINE, the records would never reach the handler and the count would stay 0.
        sql.setLevel(Level.FINE);
        sql.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (String.valueOf(record.getParameters()[0]).contains("FROM F96511")) {
                    selects.incrementAndGet();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        PackageLookupService service = service("JDV920");
        service.getPackageInfo(SERVER, "DV920");
        service.getPackageInfo(SERVER, "DV920");
        // Two lookups give two reads, so each getPackageInfo call queries F96511 for this
        // environment.
        assertEquals(2, selects.get());
        // Here the port is passed as a string, while EnterpriseServer takes an int.
        service.removeUserPackageName("PSMITH", "localhost", "6017", "DV920");
        assertEquals(new JDEPackageInfo("DV920FA", "Central Objects - DV920"), service.getPackageInfo(SERVER, "DV920"));
        // After the removal, one more lookup makes exactly one more read, and it is expected to
        // return DV920FA.
        assertEquals(3, selects.get());
    }
}
