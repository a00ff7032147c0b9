/*
 * Checks that initializeEmbeddedDatabase, run on an empty Derby home, creates tables that the
 * report history helpers can write to and read from. It also checks that a second call marks a
 * report still in progress as cancelled.
 */
package com.galtavo.application.e1dataselectionanalyzer.embeddeddb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galtavo.application.e1dataselectionanalyzer.objects.ReportHistory;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DerbyDatabaseHelperV2Test {

    @TempDir
    static Path derbyHome;

    @BeforeAll
    static void emptyDatabaseDirectory() {
        // Set before initializeEmbeddedDatabase so that the database is created in the empty
        // temporary directory.
        System.setProperty("derby.system.home", derbyHome.toString());
    }

    @Test
    void newDatabaseGetsTablesThatTheReportHistoryCanUse() throws Exception {
        DerbyDatabaseHelperV2.initializeEmbeddedDatabase();

        long id = DerbyDatabaseReportHistoryHelper.insertReportStart("Export Data Selection", "/tmp/out.xlsx", "PROD [*ALL]");
        List<ReportHistory> history = DerbyDatabaseReportHistoryHelper.selectAll();
        assertEquals(1, history.size());
        assertEquals(id, history.get(0).getId());
        assertEquals("PROD [*ALL]", history.get(0).getCacheInfo());
        // A report just started, with no end recorded, reads as In Progress.
        assertEquals("In Progress", history.get(0).getStatusText());

        // A second start marks the report that never finished as no longer running.
        DerbyDatabaseHelperV2.initializeEmbeddedDatabase();
        assertEquals(ReportHistory.CANCELLED, DerbyDatabaseReportHistoryHelper.selectAll().get(0).getStatus());
        DerbyDatabaseHelperV2.shutdownEmbeddedDatabase();
    }
}
