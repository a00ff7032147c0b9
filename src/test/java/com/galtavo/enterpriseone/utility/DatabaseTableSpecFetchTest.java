/*
 * f98711 creates the TbleDesign for "F5542010". f98712 and f98713 then fill that same object, so
 * they run after it. Once all three have run, the test checks the prefix, the columns in table
 * order, the data dictionary items, and two indexes with their column order and sort direction.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.enterpriseone.utility.spec.tble.IndexSpec;
import com.galtavo.enterpriseone.utility.spec.tble.TbleDesign;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Reads a table with its indexes from F98711, F98712 and F98713 of the JDE database stand-in, over the AS/400 URL. */
class DatabaseTableSpecFetchTest {

    @BeforeAll
    static void registerStandIn() throws Exception {
        JdeDatabaseStandIn.register();
    }

    @Test
    void loadsColumnsAndIndexes() throws Exception {
        // Uses the AS/400 type and keeps the schema that centralObjects set.
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_AS400);
        try {
            TbleDesign table = DatabaseTableSpecFetch.f98711("F5542010", conn);
            DatabaseTableSpecFetch.f98712(table, conn);
            DatabaseTableSpecFetch.f98713(table, conn);

            assertFalse(table.isParseError());
            assertEquals("BT", table.getPrefix());
            // List.copyOf takes the values in the map's iteration order, so this also checks that
            // the columns stay in table order.
            assertEquals(List.of("MCU", "FY", "PN", "AN8", "AA"), List.copyOf(table.getColumnAliases().values()));
            // "BTAN8" is the prefix "BT" followed by "AN8", the fourth alias above.
            assertEquals("BTAN8", table.getColumnSqlNames().get(4));
            // The data dictionary items are keyed by alias.
            assertTrue(table.getDdItems().containsKey("AA"));

            // Indexes are looked up by id. Index 1 is both primary and unique.
            IndexSpec primary = table.getIndexes().get(1);
            assertTrue(primary.isPrimary() && primary.isUnique());
            // The index columns are looked up by position within the index. Position 3 of the
            // primary index is PN, sorted ascending.
            assertEquals("PN", primary.getColumns().get(3).getAlias());
            assertTrue(primary.getColumns().get(3).isAscending());

            IndexSpec bySalesperson = table.getIndexes().get(2);
            // Index 2 is neither primary nor unique and has a descriptive name.
            assertFalse(bySalesperson.isPrimary() || bySalesperson.isUnique());
            assertEquals("Salesperson, Fiscal Year", bySalesperson.getDescription());
            // Its second column sorts descending, which the primary index never shows.
            assertFalse(bySalesperson.getColumns().get(2).isAscending());
        } finally {
            conn.closeConnection();
        }
    }
}
