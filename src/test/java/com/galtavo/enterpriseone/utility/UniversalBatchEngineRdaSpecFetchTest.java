/*
 * Checks that UniversalBatchEngineRdaSpecFetch.f98761 reads a report's properties, sections and
 * section data selection, and that a version with no spec rows leaves the sections empty without a
 * parse error. It also holds centralObjects, the connection helper that the other fetch tests in
 * this package call, so its server, catalog, schema and login settings apply to them too.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSection;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectElement;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateDstrMember;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSelectPredicateLiteral;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.jdedatabase.JdeDatabaseStandIn;

/** Reads report specs from F98761 of the JDE database stand-in, over the Oracle URL. */
class UniversalBatchEngineRdaSpecFetchTest {

    /**
     * Runs once, before any test opens a connection.
     */
    @BeforeAll
    static void registerStandIn() throws SQLException {
        JdeDatabaseStandIn.register();
    }

    /**
     * Package-private and static so sibling test classes can reuse it; type selects a
     * JdbcConnectionManager connection type constant, and the connection is returned already open,
     * so the caller must close it.
     */
    static JdbcConnectionManager centralObjects(int type) throws SQLException {
        JdbcConnectionManager conn = new JdbcConnectionManager();
        conn.setType(type);
        conn.setServer("localhost");
        conn.setCatalog("JDE");
        conn.setSchema("PY920");
        conn.setUserid("JDE");
        conn.setPassword("JDE");
        // If opening fails, the exception reaches the caller before its try block, so no close is
        // attempted on a connection that never opened.
        conn.openConnection();
        return conn;
    }

    @Test
    void loadsSectionsAndBaseSelection() throws SQLException {
        JdbcConnectionManager conn = centralObjects(JdbcConnectionManager.TYPE_ORACLE);
        try {
            E1UniversalBatchEngine ube = new E1UniversalBatchEngine("R5542001");
            // The two-argument form reads the report without naming a version.
            UniversalBatchEngineRdaSpecFetch.f98761(ube, conn);

            assertFalse(ube.isParseError());
            assertEquals("T5542001", ube.getUbeProperties().getProcessingOption());
            assertEquals(3, ube.getSections().size());
            // contains rather than equals, so the section type text may carry more than the word
            // HEADER.
            assertTrue(ube.getSections().get(1L).getProperties().getSectionType().contains("HEADER"));
            assertTrue(ube.getSections().get(2L).getProperties().isConditional());

            RdaSection detail = ube.getSections().get(3L);
            assertEquals("V4211A", detail.getProperties().getView());
            // Selection elements are numbered from 1: get(1) is the first of the three and get(3)
            // the last.
            assertEquals(3, detail.getSectionSelect().size());
            RdaSelectElement first = detail.getSectionSelect().get(1);
            assertEquals("NXTR", first.getSubjectAlias());
            assertEquals("LT", first.getComparison());
            assertEquals("999", ((RdaSelectPredicateLiteral) first.getPredicate()).getValue());
            // The third element compares against a data structure member, member 1 of T5542001,
            // the same template named as the processing option above.
            RdaSelectPredicateDstrMember po = assertInstanceOf(RdaSelectPredicateDstrMember.class,
                    detail.getSectionSelect().get(3).getPredicate());
            assertEquals("T5542001", po.getDataStructure());
            assertEquals(1, po.getId());
        } finally {
            conn.closeConnection();
        }
    }

    @Test
    void versionWithoutSpecRowsHasNoSections() throws SQLException {
        JdbcConnectionManager conn = centralObjects(JdbcConnectionManager.TYPE_MSSQL);
        try {
            E1UniversalBatchEngine ube = new E1UniversalBatchEngine("R09801");
            // The three-argument form names a version; ZJDE0001 of R09801 has no spec rows here,
            // so the result is an empty section map and no error.
            UniversalBatchEngineRdaSpecFetch.f98761(ube, "ZJDE0001", conn);

            assertFalse(ube.isParseError());
            assertTrue(ube.getSections().isEmpty());
        } finally {
            conn.closeConnection();
        }
    }
}
