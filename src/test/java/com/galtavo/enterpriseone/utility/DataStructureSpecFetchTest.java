/*
 * f98743 returns a PoDstrDesign or a DstrDesign depending on the object, and assertInstanceOf
 * checks which. The members are keyed by Long sequence numbers. f98306 adds processing option
 * texts, page titles and page comments to the PoDstrDesign that f98743 returned, so it must run
 * second. Both tests use the AS/400 connection type.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.galtavo.enterpriseone.utility.spec.dstr.DstrDesign;
import com.galtavo.enterpriseone.utility.spec.podstr.PoDstrDesign;
import com.galtavo.enterpriseone.utility.spec.podstr.ProcOptDataItem;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Reads a processing option template from F98743 and F98306, and a plain data structure from F98743, of the JDE database stand-in, over the AS/400 URL. */
class DataStructureSpecFetchTest {

    @BeforeAll
    static void registerStandIn() throws Exception {
        JdeDatabaseStandIn.register();
    }

    @Test
    void loadsProcessingOptionDesignAndTexts() throws Exception {
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_AS400);
        try {
            // "T5509101" has to come back as a processing option design.
            PoDstrDesign po = assertInstanceOf(PoDstrDesign.class, DataStructureSpecFetch.f98743("T5509101", conn));
            assertFalse(po.isParseError());
            // The members map is keyed by Long, so the keys 1L and 3L must be longs. An int key
            // would find nothing.
            assertEquals("mnFiscalYear", po.getMembers().get(1L).getName());
            assertEquals("szLedgerType", po.getMembers().get(3L).getName());

            // Fills po in place. The texts live on ProcOptDataItem, so the members are cast below
            // because getMembers returns the base type.
            DataStructureSpecFetch.f98306("T5509101", conn, po);
            assertEquals("1. Fiscal Year", ((ProcOptDataItem) po.getMembers().get(1L)).getProcessingOptionText());
            assertEquals("1. Ledger Type to compare", ((ProcOptDataItem) po.getMembers().get(3L)).getProcessingOptionText());
            // Pages are looked up by int. Page 1 is "Select" and page 2 is "Display".
            assertEquals("Select", po.getPages().get(1).getPageTitle());
            assertEquals("Display", po.getPages().get(2).getPageTitle());
            // Comments belong to a page, here the first comment of page 1.
            assertEquals("Blank fiscal year uses the current fiscal year.", po.getPages().get(1).getPageComments().get(1));
        } finally {
            conn.closeConnection();
        }
    }

    @Test
    void loadsPlainDataStructure() throws Exception {
        JdbcConnectionManager conn = UniversalBatchEngineRdaSpecFetchTest.centralObjects(JdbcConnectionManager.TYPE_AS400);
        try {
            // "D5542010" has to come back as a plain data structure.
            DstrDesign dstr = assertInstanceOf(DstrDesign.class, DataStructureSpecFetch.f98743("D5542010", conn));
            assertFalse(dstr.isParseError());
            // Four members, with key 4L present, so the keys run by sequence number and do not
            // start at zero.
            assertEquals(4, dstr.getMembers().size());
            assertEquals("mnTargetAmount", dstr.getMembers().get(4L).getName());
            // The copy word of the last member is OUT.
            assertEquals("OUT", dstr.getMembers().get(4L).getCopyWord());
            assertEquals("PN", dstr.getMembers().get(3L).getAlias());
        } finally {
            conn.closeConnection();
        }
    }
}
