/*
 * Checks the ObjectLibrarianFetch lookups over one AS400 type connection to the OL920 schema,
 * built inline rather than through centralObjects. The same connection serves every lookup and is
 * closed in a finally block.
 */
package com.galtavo.enterpriseone.utility.datadictionary.objectLibrarian;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneBaseObject;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Looks objects up in F9860, F9862 and F9860W of the JDE database stand-in. */
class ObjectLibrarianFetchTest {

    @BeforeAll
    static void registerStandIn() throws Exception {
        JdeDatabaseStandIn.register();
    }

    @Test
    void looksUpObjectsFunctionsAndLists() throws Exception {
        JdbcConnectionManager conn = new JdbcConnectionManager();
        conn.setType(JdbcConnectionManager.TYPE_AS400);
        conn.setServer("localhost");
        conn.setCatalog("JDE");
        conn.setSchema("OL920");
        conn.setUserid("JDE");
        conn.setPassword("JDE");
        conn.openConnection();
        try {
            EnterpriseOneBaseObject table = new EnterpriseOneBaseObject("F5542010");
            // f9860 writes description, function type and category into the object it is given
            // rather than returning them.
            ObjectLibrarianFetch.f9860(table, conn);
            assertEquals("Branch Sales Targets", table.getObjectDescription());
            assertEquals("MST", table.getFunctionType());
            assertEquals("TBL", table.getOcmCategory());

            // Copied into a HashMap because f9862 writes results back into the map and Map.of is
            // immutable; a name with no match keeps its empty value, as the next assert expects.
            Map<String, String> functions = new HashMap<>(Map.of("ValidateBranchSalesTarget", "", "NoSuchFunction", ""));
            ObjectLibrarianFetch.f9862(functions, conn);
            assertEquals(Map.of("ValidateBranchSalesTarget", "N5542020", "NoSuchFunction", ""), functions);

            // The trailing space in the name still matches, and an unknown object yields an empty
            // string rather than null.
            assertEquals("55", ObjectLibrarianFetch.getSystemCode("B5542010 ", conn));
            assertEquals("", ObjectLibrarianFetch.getSystemCode("X0000000", conn));

            // Each row is name, description and object type; the expected order lists the BSSV
            // object before the three DSTR objects.
            List<String[]> services = ObjectLibrarianFetch.fetchAllF9860Objects(new String[] { "BSSV", "DSTR" }, conn);
            assertArrayEquals(new String[] { "J5542030", "Sales Target Manager", "BSSV" }, services.get(0));
            assertEquals(List.of("J5542030", "D5542010", "T5509101", "T5542001"), services.stream().map(r -> r[0]).toList());

            // User defined objects come back in the same three-field row shape, filtered to the
            // SREQ type.
            List<String[]> udos = ObjectLibrarianFetch.fetchAllUdoObjects(new String[] { "SREQ" }, conn);
            assertEquals(1, udos.size());
            assertArrayEquals(new String[] { "SRE_55ORDINQ", "Open Orders of a Branch", "SREQ" }, udos.get(0));
        } finally {
            conn.closeConnection();
        }
    }
}
