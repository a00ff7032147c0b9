/*
 * Checks the steps of reading a business function spec from the object librarian. f9860 comes
 * first because it returns the design object, and its subclass depends on the object. The later
 * calls fill that same object: f9862 adds the functions of a C or NER function. For a business
 * service, f98601, f98602 and f98603 add the package, the published method file and the methods.
 * Each test closes its connection in a finally block.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.galtavo.enterpriseone.utility.spec.bsfn.BsfnNerCDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.BusinessServiceDesign;
import com.galtavo.enterpriseone.utility.spec.bsfn.Function;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Reads a C business function and a business service from the object librarian of the JDE database stand-in, over the Oracle URL. */
class BusinessFunctionSpecFetchTest {

    /**
     * Runs once, before any test opens a connection through JdbcConnectionManager.
     */
    @BeforeAll
    static void registerStandIn() throws SQLException {
        JdeDatabaseStandIn.register();
    }

    /**
     * Also called from EventRuleSpecFetchTest. It reuses the central objects connection on the
     * Oracle URL and switches its schema to OL920, so later queries read the object librarian
     * tables there.
     */
    static JdbcConnectionManager objectLibrarian() throws SQLException {
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_ORACLE);
        conn.setSchema("OL920");
        return conn;
    }

    @Test
    void loadsCBusinessFunctionWithItsFunctions() throws SQLException {
        JdbcConnectionManager conn = objectLibrarian();
        try {
            // assertInstanceOf both checks the subclass and returns the cast value, so "B5542010"
            // has to give a BsfnNerCDesign.
            BsfnNerCDesign bsfn = assertInstanceOf(BsfnNerCDesign.class, BusinessFunctionSpecFetch.f9860(conn, "B5542010"));
            assertEquals("Get Branch Sales Target", bsfn.getObjectDescription());
            assertEquals("CCUSTOM", bsfn.getDll());
            assertEquals("Server Only Function", bsfn.getLocationString());

            // Adds to bsfn in place; its functions can then be looked up by function name.
            BusinessFunctionSpecFetch.f9862(bsfn, conn);
            Function function = bsfn.getFunctions().get("GetBranchSalesTarget");
            assertEquals("D5542010", function.getParameterStructure());
            assertEquals("RTV", function.getFunctionCategory());
            // A C function with no event gives an empty string, not null.
            assertEquals("", function.getEventKey());
        } finally {
            conn.closeConnection();
        }
    }

    @Test
    void loadsBusinessServiceWithPackageAndMethods() throws SQLException {
        JdbcConnectionManager conn = objectLibrarian();
        try {
            BusinessServiceDesign bssv = assertInstanceOf(BusinessServiceDesign.class,
                    BusinessFunctionSpecFetch.f9860(conn, "J5542030"));
            BusinessFunctionSpecFetch.f98601(bssv, conn);
            // Unlike f98601, these two calls take the environment name "PY920".
            BusinessFunctionSpecFetch.f98602(bssv, "PY920", conn);
            BusinessFunctionSpecFetch.f98603(bssv, "PY920", conn);

            assertEquals("galtavo.e1.bssv.J5542030", bssv.getPackageName());
            assertEquals("SalesTargetManager", bssv.getPublishedMethodFile());
            // Maps each class name to its method names. Map equality ignores key order, but the
            // List values must match in method order.
            assertEquals(Map.of("SalesTargetManager", List.of("getBranchSalesTarget", "updateBranchSalesTarget"),
                    "SalesTargetProcessor", List.of("validateBranchSalesTargets")), bssv.getMethods());
        } finally {
            conn.closeConnection();
        }
    }
}
