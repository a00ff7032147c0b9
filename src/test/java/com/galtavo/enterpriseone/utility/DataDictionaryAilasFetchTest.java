/*
 * getDdInfo takes a map whose keys are aliases and whose values are null, and fills the values in
 * place. The test then reads headings, size, display decimals and rules from each DdItem. An alias
 * the lookup does not fill keeps its null value, and its key stays in the map. The connection is
 * switched to schema DD920 before the lookup.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.galtavo.enterpriseone.utility.datadictionary.DdItem;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Fills data dictionary items from F9202 and F9210 of the JDE database stand-in, over the Oracle URL. */
class DataDictionaryAilasFetchTest {

    @BeforeAll
    static void registerStandIn() throws SQLException {
        JdeDatabaseStandIn.register();
    }

    @Test
    void fillsHeadingsAndRulesOfKnownAliases() throws SQLException {
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_ORACLE);
        // The data dictionary tables are read from DD920, not from the schema centralObjects set.
        conn.setSchema("DD920");
        try {
            Map<String, DdItem> aliases = new HashMap<>();
            // Each alias starts with a null value. MATH01 checks the case where no item is filled
            // in.
            for (String alias : new String[] { "MCU", "PN", "AA", "MATH01" }) {
                aliases.put(alias, null);
            }
            // The result is written into aliases, and the return value is not used.
            DataDictionaryAilasFetch.getDdInfo(aliases, conn);

            // an edit business function, with a display rule and a search form
            DdItem mcu = aliases.get("MCU");
            assertEquals("Business Unit", mcu.getRowHeading());
            assertEquals("Business", mcu.getGridHeading1());
            // Size is read as an int.
            assertEquals(12, mcu.getSize());
            assertEquals("BSFN", mcu.getEditRule());
            assertEquals("X0006", mcu.getEditRule1());
            assertEquals("RJ", mcu.getDisplayRule());
            assertEquals("W0006A", mcu.getSearchForm());

            // an edit rule with its parameters
            DdItem pn = aliases.get("PN");
            assertEquals("RANGE", pn.getEditRule());
            // The RANGE rule keeps its parameter in the second edit rule field.
            assertEquals("14", pn.getEditRule2());

            assertEquals(2, aliases.get("AA").getDisplayDecimals());
            // An alias with no edit rule gives an empty string, not null.
            assertEquals("", aliases.get("AA").getEditRule());
            // The key is still present, but no DdItem was stored for MATH01.
            assertNull(aliases.get("MATH01"));
        } finally {
            conn.closeConnection();
        }
    }
}
