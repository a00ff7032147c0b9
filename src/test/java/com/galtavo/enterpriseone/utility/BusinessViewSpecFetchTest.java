/*
 * A single f98720 call returns the whole parsed BsvwDesign for "V5542010". The test reads its
 * tables, primary index, columns and join from that object. The connection uses the MS-SQL type
 * and keeps the schema that centralObjects set, with no switch.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.enterpriseone.utility.spec.bsvw.BsvwColumn;
import com.galtavo.enterpriseone.utility.spec.bsvw.BsvwDesign;
import com.galtavo.enterpriseone.utility.spec.bsvw.Join;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Reads a business view from F98720 of the JDE database stand-in, over the MS-SQL URL. */
class BusinessViewSpecFetchTest {

    @BeforeAll
    static void registerStandIn() throws SQLException {
        JdeDatabaseStandIn.register();
    }

    @Test
    void loadsTablesColumnsAndJoin() throws SQLException {
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_MSSQL);
        try {
            BsvwDesign view = BusinessViewSpecFetch.f98720("V5542010", conn);

            // Checked before any content, so a parse failure shows up as its own assertion.
            assertFalse(view.isParseError());
            assertEquals("F5542010", view.getPrimaryTable());
            assertEquals(List.of("F5542010", "F0006"), view.getTables());
            // The primary index id comes back as a long.
            assertEquals(1L, view.getPrimaryIndex());
            assertEquals("PN", view.getIndexColumns().get(2).getAlias());

            // A size of 6 together with get(6) at the next check means the columns are looked up
            // by sequence number, not by zero-based list position.
            assertEquals(6, view.getBsvwColumns().size());
            // Column 1 is required and column 4 is not, so the flag is read per column.
            assertTrue(view.getBsvwColumns().get(1).isRequired());
            assertFalse(view.getBsvwColumns().get(4).isRequired());
            BsvwColumn description = view.getBsvwColumns().get(6);
            // A column can come from the joined table F0006, not only from the primary table.
            assertEquals("F0006", description.getColumn().getTable());
            assertEquals("DL01", description.getColumn().getAlias());

            // Joins are a list, so index 0 is the first and only join checked.
            Join join = view.getJoin().get(0);
            // The left side is the primary table's MCU column and the right side is F0006.
            assertEquals(Join.TYPE_LEFTOUTER, join.getType());
            assertEquals("MCU", join.getLeftTable().getAlias());
            assertEquals("F0006", join.getRightTable().getTable());
        } finally {
            conn.closeConnection();
        }
    }
}
