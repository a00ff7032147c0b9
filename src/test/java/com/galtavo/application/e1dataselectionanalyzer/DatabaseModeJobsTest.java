/*
 * Runs the jobs of a Database connection end to end on three connections that differ only by
 * schema, reusing the first test class's window, Derby setup and helpers. Cache builds go through
 * the main window and the cache table's context menu. Reports are built directly as task objects,
 * given a report-history row by runReport, and run on the test thread. The tests share state in
 * order: pyAll and pd09 hold the table names of the first two caches, later tests export and
 * compare those caches, and test 13 counts the history rows the earlier reports leave after a
 * restart.
 */
package com.galtavo.application.e1dataselectionanalyzer;

import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.clickMenu;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.dialogPane;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.fillDatabaseConnection;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.fire;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.fx;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.press;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.selectConnection;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.type;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.waitForWindow;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.waitUntilClosed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseCachedDataHelper;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseHelperV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseReportHistoryHelper;
import com.galtavo.application.e1dataselectionanalyzer.model.CachedDataTableModel;
import com.galtavo.application.e1dataselectionanalyzer.model.ReportHistoryTableModel;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskExportCustomDataSelectionCompareToXls;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskExportDataSelectionCompareToXls;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskExportDataSelectionToXls;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.geometry.Side;
import javafx.scene.Scene;
import javafx.scene.control.ButtonType;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.stage.WindowEvent;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of a Database connection on the JDE database stand-in, with the environments PY920 and
 * PD920: the cache builds through the main window, the reports through their tasks as the
 * controller starts them (its file choosers are native dialogs). The tests run in order and share
 * the caches they build.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DatabaseModeJobsTest {

    /**
     * One folder for the class serves as Derby home and holds every workbook and CSV file the
     * reports read or write.
     */
    @TempDir
    static Path home;

    /**
     * Table-name prefixes of the py all and pd 09 caches; versions and data append "ver" and
     * "data" to them.
     */
    static String pyAll;
    static String pd09;

    @BeforeAll
    static void startProgram() throws Exception {
        // Must be set before startProgram, which reads derbyHome for the Derby system home.
        DataSelectionAnalyzerApplicationTest.derbyHome = home;
        DataSelectionAnalyzerApplicationTest.startProgram();
        addConnection("PY DB", "PY920");
        addConnection("PD DB", "PD920");
        // QA920 is the schema whose build test 5 expects to end as Failed.
        addConnection("BROKEN DB", "QA920");
    }

    @Test
    @Order(1)
    void generateFullCacheForAllSystemCodes() throws Exception {
        pyAll = generate("PY DB", "*ALL", "py all").getDsTableName();
        List<String> data = data(pyAll);
        // 25 data-selection lines across all system codes; the export in test 8 expects the same
        // count below its 9 heading rows.
        assertEquals(25, data.size());
        for (String line : List.of(
                "R09801|ZJDE0001|0|Where BC Batch Type (F0011)(ICUT) is equal to G",
                "R09801|ZJDE0001|2|And BC Batch Number (F0011)(ICU) is not equal to 0",
                "R09801|ZJDE0002|0|Where BC Batch Type (F0011)(ICUT) is equal to V,W",
                "R09801|ZJDE0002|2|And BC Batch Number (F0011)(ICU) is equal to 5000 - 5999",
                "R5509101|ZJDE0001|2|And BC Amount - Beginning Balance/PYE Forward (F0902)(APYC) is not equal to RV APYN",
                "R5509101|ZJDE0002|2|Or BC Ledger Type (F0902)(LT) is equal to BB",
                "R5542001|XJDE0001|2|And BC Business Unit (F4211)(MCU) is equal to PO szBranchPlant",
                "R5542001|XJDE0003|0|No Data Selection",
                "R5542001|XJDE0004|0|Where BC Ship to (F4211)(SHAN) is not equal to BC Address Number (F4211)(AN8)")) {
            assertTrue(data.contains(line), line);
        }
        assertEquals("*ALL", DerbyDatabaseHelperV2.selectConnectionV2("PY DB").getLastSystem());
    }

    @Test
    @Order(2)
    void generateCacheForOneSystemCode() throws Exception {
        // With system code 09 only the four R09801 versions are cached, each tagged 09.
        pd09 = generate("PD DB", "09", "pd 09").getDsTableName();
        assertEquals(List.of("R09801|ZJDE0001|09", "R09801|ZJDE0002|09", "R09801|ZJDE0003|09", "R09801|ZJDE0004|09"),
                versions(pd09));
        assertTrue(data(pd09).contains("R09801|ZJDE0002|3|And BC Batch Number (F0011)(ICU) is not equal to 0"));
    }

    @Test
    @Order(3)
    void buildCacheFromObjectList() throws Exception {
        selectConnection("PD DB");
        clickMenu("Build Cache from Object List");
        Scene prompt = waitForWindow("Build Cache from Object List").getScene();
        // The list mixes separators: space, comma and pipe, with R09801 given without a version.
        // The expected versions show that R09801 alone brings in all four of its versions, and
        // that R5599999 XJDE0001 is recorded with a null system code and no data lines.
        type(prompt, "#taObjectList", "R09801 ZJDE0002\nR09801, R5542001|XJDE0005\nR5599999 XJDE0001");
        type(prompt, "#tfDescription", "pd list");
        fire(prompt, "#btnOk");
        String table = waitForCache("pd list", "Complete").getDsTableName();
        assertEquals(List.of("R09801|ZJDE0001|09", "R09801|ZJDE0002|09", "R09801|ZJDE0003|09", "R09801|ZJDE0004|09",
                "R5542001|XJDE0005|55", "R5599999|XJDE0001|null"), versions(table));
        List<String> data = data(table);
        assertTrue(data.contains("R5542001|XJDE0005|0|Where BC Ship to (F4211)(SHAN) is equal to BC Address Number (F4211)(AN8)"));
        assertTrue(data.stream().noneMatch(d -> d.startsWith("R5599999")));
    }

    @Test
    @Order(4)
    void buildWithSameVersions() throws Exception {
        // The new cache is expected under the source description with " 01" appended, holding
        // exactly the same lines as py all.
        selectCache("py all");
        clickMenu("Build with Same Versions");
        press(dialogPane(waitForWindow("Build with Same Versions")), ButtonType.OK);
        String table = waitForCache("py all 01", "Complete").getDsTableName();
        assertEquals(data(pyAll), data(table));
    }

    @Test
    @Order(5)
    void failedBuildShowsFailed() throws Exception {
        // The failed build also raises an Error alert, which must be dismissed before later tests
        // can open other dialogs.
        CachedDataTableModel cache = generate("BROKEN DB", "*ALL", "broken", "Failed");
        press(dialogPane(waitForWindow("Error")), ButtonType.OK);
        assertEquals("Failed", DerbyDatabaseCachedDataHelper.selectById(cache.getId()).getStatusText());
    }

    @Test
    @Order(6)
    void cancelBuildWhileItRuns() throws Exception {
        // The menu item is looked up before the build starts. Selecting row 0 and firing in one
        // posted runnable cancels whichever cache is then at the top, which the test expects to be
        // the new build.
        MenuItem cancel = cacheMenuItem("Cancel Build");
        startGenerate("PD DB", "*ALL", "cancelled");
        Platform.runLater(() -> {
            cacheTable().getSelectionModel().clearAndSelect(0);
            cancel.fire();
        });
        CachedDataTableModel cache = waitForCache("cancelled", "Cancelled");
        assertEquals("Cancelled", DerbyDatabaseCachedDataHelper.selectById(cache.getId()).getStatusText());
    }

    @Test
    @Order(7)
    void deleteCaches() throws Exception {
        // Both caches are selected together so a single delete removes them; each must then be
        // gone from the table, from Derby's cache list, and as an upper-cased "data" table.
        List<CachedDataTableModel> gone = List.of(cache("broken"), cache("cancelled"));
        fx(() -> {
            cacheTable().getSelectionModel().clearSelection();
            gone.forEach(c -> cacheTable().getSelectionModel().select(c));
            return null;
        });
        MenuItem delete = cacheMenuItem("Delete Cache(s)");
        Platform.runLater(delete::fire);
        press(dialogPane(waitForWindow("Delete Caches")), ButtonType.OK);
        assertTrue(fx(() -> cacheTable().getItems().stream().noneMatch(gone::contains)));
        for (CachedDataTableModel c : gone) {
            assertTrue(DerbyDatabaseCachedDataHelper.selectAll().stream().noneMatch(s -> s.getId() == c.getId()));
            try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase();
                    ResultSet rs = derby.getMetaData().getTables(null, null, (c.getDsTableName() + "data").toUpperCase(), null)) {
                assertFalse(rs.next());
            }
        }
    }

    @Test
    @Order(8)
    void exportDataSelectionAsOneSheetAndBySystemCode() throws Exception {
        // In the single-sheet export, row 6 holds the system-code filter, data starts at row 9,
        // and 9 + 25 rows matches the 25 lines cached in test 1.
        File single = home.resolve("single.xlsx").toFile();
        runReport("Export Data Selection", single, id -> export(single, false, id));
        List<List<String>> sheet = sheet(single, "Data Selection");
        assertEquals(List.of("System Codes:", "*ALL"), sheet.get(6));
        assertEquals(List.of("R09801", "ZJDE0001", "General Ledger Post Report", "General Ledger Post", "09", "0",
                "Where BC Batch Type (F0011)(ICUT) is equal to G", "N"), sheet.get(9));
        assertEquals(9 + 25, sheet.size());

        File separate = home.resolve("separate.xlsx").toFile();
        runReport("Export Data Selection", separate, id -> export(separate, true, id));
        // The "09" sheet gets the same 9 heading rows plus the 8 lines of R09801 in py all.
        assertEquals(9 + 8, sheet(separate, "09").size());
        assertEquals(List.of("R5509101", "ZJDE0001", "Account Balance Variance Report",
                "Actual Ledger - Fiscal Year from Processing Options", "55", "0",
                "Where BC Fiscal Year (F0902)(FY) is equal to PO mnFiscalYear", "N"), sheet(separate, "55").get(9));
    }

    @Test
    @Order(9)
    void compareAllAndDifferencesOnly() throws Exception {
        File all = home.resolve("compare-all.xlsx").toFile();
        runReport("Compare All", all, id -> compare(all, false, false, id));
        // Data rows start at index 10; each joins the system code, four left cells, four right
        // cells and two flags. Example: "55|...(AN8)|||||Y|N" has a left line and four empty right
        // cells, because the pd 09 cache holds no 55 lines.
        List<String> rows = rows(sheet(all, "Data Selection Compare"), 10);
        assertTrue(rows.contains("09|R09801|ZJDE0001|0|Where BC Batch Type (F0011)(ICUT) is equal to G|R09801|ZJDE0001|0"
                + "|Where BC Batch Type (F0011)(ICUT) is equal to G|N|N"), String.join("\n", rows));
        assertTrue(rows.contains("09|R09801|ZJDE0002|0|Where BC Batch Type (F0011)(ICUT) is equal to V,W|R09801|ZJDE0002|0"
                + "|Where BC Batch Type (F0011)(ICUT) is equal to V,W,X|Y|N"));
        assertTrue(rows.contains("55|R5542001|XJDE0004|0|Where BC Ship to (F4211)(SHAN) is not equal to BC Address Number "
                + "(F4211)(AN8)|||||Y|N"));
        assertTrue(rows.contains("09|||||R09801|ZJDE0002|3|And BC Batch Number (F0011)(ICU) is not equal to 0|Y|N"));
        assertTrue(rows.contains("09|||||R09801|ZJDE0004|2|And BC Batch Number (F0011)(ICU) is equal to 1 - 4999|Y|N"));

        File diff = home.resolve("compare-diff.xlsx").toFile();
        // With differences only and one sheet per system code, the 09 sheet keeps just the five
        // differing lines.
        runReport("Compare (Diff Only)", diff, id -> compare(diff, true, true, id));
        List<String> diffs = rows(sheet(diff, "09"), 10);
        assertEquals(List.of(
                "09|R09801|ZJDE0002|0|Where BC Batch Type (F0011)(ICUT) is equal to V,W|R09801|ZJDE0002|0"
                        + "|Where BC Batch Type (F0011)(ICUT) is equal to V,W,X|Y|N",
                "09|||||R09801|ZJDE0002|3|And BC Batch Number (F0011)(ICU) is not equal to 0|Y|N",
                "09|||||R09801|ZJDE0004|0|Where BC Batch Type (F0011)(ICUT) is equal to G|Y|N",
                "09|||||R09801|ZJDE0004|1|And BC Batch Status (F0011)(IST) is equal to A|Y|N",
                "09|||||R09801|ZJDE0004|2|And BC Batch Number (F0011)(ICU) is equal to 1 - 4999|Y|N"), diffs);
        // The right cache holds only system code 09, so every one of the 17 lines of 55 appears,
        // after 10 heading rows.
        assertEquals(10 + 17, sheet(diff, "55").size(), "all lines of 55 are missing on the right");
    }

    @Test
    @Order(10)
    void customCompareOfObjectVersionPairs() throws Exception {
        File pairs = home.resolve("pairs.csv").toFile();
        // A header row and two object/version pairs in the four-column layout the custom compare
        // reads.
        Files.writeString(pairs.toPath(), "Left Object,Left Version,Right Object,Right Version\n"
                + "R09801,ZJDE0001,R09801,ZJDE0001\nR09801,ZJDE0002,R09801,ZJDE0002\n");
        File out = home.resolve("custom.xlsx").toFile();
        runReport("Custom Compare", out, id -> new TaskExportCustomDataSelectionCompareToXls(
                conn("PY DB", pyAll), conn("PD DB", pd09), out, pairs, false, id, null));
        // Excel limits sheet names to 31 characters, so the title is cut to "CAT Data Selection
        // Custom Compa".
        List<List<String>> sheet = sheet(out, "CAT Data Selection Custom Compa");
        // Row 5 shows each side's system codes; rows from 9 end with a status column such as
        // "Yes", "No" or "Missing Left".
        assertEquals(List.of("System Codes:", "*ALL", "System Codes:", "09"), sheet.get(5));
        List<String> rows = rows(sheet, 9);
        assertTrue(rows.contains("R09801|ZJDE0001|0|Where BC Batch Type (F0011)(ICUT) is equal to G|R09801|ZJDE0001|0"
                + "|Where BC Batch Type (F0011)(ICUT) is equal to G|No"), String.join("\n", rows));
        assertTrue(rows.contains("R09801|ZJDE0002|1|And BC Batch Status (F0011)(IST) is equal to A|R09801|ZJDE0002|1"
                + "|And BC Batch Status (F0011)(IST) is equal to A|Yes"));
        assertTrue(rows.contains("R09801|ZJDE0002|||R09801|ZJDE0002|3|And BC Batch Number (F0011)(ICU) is not equal to 0"
                + "|Missing Left"));
    }

    @Test
    @Order(11)
    void customCompareOfABadListFails() throws Exception {
        File pairs = home.resolve("bad.csv").toFile();
        // A header with three columns makes the task fail, yet the workbook is still written with
        // the message in cells 4 and 5 of row 7.
        Files.writeString(pairs.toPath(), "Left Object,Left Version,Right Object\nR09801,ZJDE0001,R09801\n");
        File out = home.resolve("bad.xlsx").toFile();
        Task<?> task = runReport("Custom Compare", out, id -> new TaskExportCustomDataSelectionCompareToXls(
                conn("PY DB", pyAll), conn("PD DB", pd09), out, pairs, false, id, null));
        assertEquals(Worker.State.FAILED, fx(task::getState));
        assertEquals(List.of("ERROR:", "Custom object compare list format is invalid — expected 4 columns per row."),
                sheet(out, "CAT Data Selection Custom Compa").get(7).subList(4, 6));
    }

    @Test
    @Order(12)
    void cancelTaskCancelsARunningReport() throws Exception {
        File out = home.resolve("cancelled.xlsx").toFile();
        // Inserts the history row and builds the table row as the controller would, so this task
        // can be cancelled through the real Cancel Task item.
        long id = DerbyDatabaseReportHistoryHelper.insertReportStart("Export Data Selection", out.getAbsolutePath(), "PY DB [*ALL]");
        ReportHistoryTableModel row = new ReportHistoryTableModel(id, "Export Data Selection", out.getAbsolutePath());
        Task<?> task = export(out, false, id);
        TableView<ReportHistoryTableModel> history = reportTable();
        MenuItem cancel = fx(() -> history.getContextMenu().getItems().stream()
                .filter(i -> "Cancel Task".equals(i.getText())).findFirst().orElseThrow());
        // With autocommit off, the exclusive lock on the py all data table holds until the
        // rollback, so the export stays running while the test cancels it.
        try (Connection lock = DerbyDatabaseHelperV2.openEmbeddedDatabase(); Statement st = lock.createStatement()) {
            // The export waits for its cache table while the test holds it.
            lock.setAutoCommit(false);
            st.execute("LOCK TABLE " + pyAll + "data IN EXCLUSIVE MODE");
            // As exportDataSelection does after its file chooser: the row on top, the task bound
            // to it by the controller (its only private method reached here) and submitted.
            fx(() -> {
                history.getItems().add(0, row);
                Object controller = null;
                // The Cancel Task handler keeps a reference to the controller in one of its
                // fields; this loop finds it by type so the private binding method can be called
                // on that controller.
                for (Field f : cancel.getOnAction().getClass().getDeclaredFields()) {
                    if (f.getType() == DataSelectionMainFXMLDocumentController.class) {
                        f.setAccessible(true);
                        controller = f.get(cancel.getOnAction());
                    }
                }
                Method bind = DataSelectionMainFXMLDocumentController.class.getDeclaredMethod("bindReportTaskToModel",
                        Task.class, ReportHistoryTableModel.class, long.class);
                bind.setAccessible(true);
                bind.invoke(controller, task, row, id);
                return null;
            });
            // The task runs on its own thread here, unlike runReport, so the test thread stays
            // free to cancel it.
            Thread worker = new Thread(task);
            worker.start();
            for (int i = 0; i < 200 && fx(task::getState) != Worker.State.RUNNING; i++) {
                Thread.sleep(10);
            }
            assertEquals(Worker.State.RUNNING, fx(task::getState));
            // Showing and hiding the context menu once with row 0 selected lets the menu update
            // its items for that row; the next assertion expects Cancel Task to be enabled.
            fx(() -> {
                history.getSelectionModel().clearAndSelect(0);
                history.getContextMenu().show(history, Side.BOTTOM, 0, 0);
                history.getContextMenu().hide();
                return null;
            });
            assertFalse(fx(cancel::isDisable), "Cancel Task is offered for the running report");
            Platform.runLater(cancel::fire);
            for (int i = 0; i < 200 && !"Cancelled".equals(fx(row::getStatus)); i++) {
                Thread.sleep(10);
            }
            // Rolling back releases the lock so the cancelled worker can finish; the join waits up
            // to 30 seconds.
            lock.rollback();
            worker.join(30_000);
        }
        // An empty FX call lets any updates the task posted to the FX thread run before the row
        // status is read.
        fx(() -> null);
        assertEquals("Cancelled", fx(row::getStatus));
        assertEquals(3, DerbyDatabaseReportHistoryHelper.selectAll().stream().filter(r -> r.getId() == id)
                .findFirst().orElseThrow().getStatus());
        assertFalse(out.exists(), "a cancelled export writes no file");
    }

    @Test
    @Order(13)
    void reportHistoryListsEachReportOnceAndDeletesSelected() throws Exception {
        fx(() -> {
            DataSelectionAnalyzerApplicationTest.stage.fireEvent(
                    new WindowEvent(DataSelectionAnalyzerApplicationTest.stage, WindowEvent.WINDOW_CLOSE_REQUEST));
            return null;
        });
        // Closing and relaunching reloads the report history from Derby instead of from the
        // in-memory table.
        DataSelectionAnalyzerApplicationTest.app.stop();
        DataSelectionAnalyzerApplicationTest.launch();
        TableView<ReportHistoryTableModel> history = reportTable();
        // The seven rows are the reports of tests 8 to 12, newest first: two exports, two compares
        // and two custom compares from runReport, plus the cancelled export.
        assertEquals(List.of("Export Data Selection Cancelled", "Custom Compare Failed", "Custom Compare Complete",
                "Compare (Diff Only) Complete", "Compare All Complete", "Export Data Selection Complete",
                "Export Data Selection Complete"),
                fx(() -> history.getItems().stream().map(r -> r.getTaskType() + " " + r.getStatus()).collect(Collectors.toList())));

        fx(() -> {
            // selectRange excludes its end, so rows 0 and 1 are selected and 7 − 2 leaves 5 in
            // both the table and Derby.
            history.getSelectionModel().selectRange(0, 2);
            return null;
        });
        MenuItem delete = fx(() -> history.getContextMenu().getItems().stream()
                .filter(i -> "Delete Selected Report(s)".equals(i.getText())).findFirst().orElseThrow());
        Platform.runLater(delete::fire);
        press(dialogPane(waitForWindow("Delete Reports")), ButtonType.OK);
        assertEquals(5, fx(() -> history.getItems().size()));
        assertEquals(5, DerbyDatabaseReportHistoryHelper.selectAll().size());
    }

    @Test
    @Order(14)
    void differencesOnlyOfIdenticalCachesBySystemCodeKeepsTheHeadingSheet() throws Exception {
        File same = home.resolve("compare-same.xlsx").toFile();
        runReport("Compare (Diff Only)", same, id -> {
            TaskExportDataSelectionCompareToXls task = new TaskExportDataSelectionCompareToXls(
                    conn("PY DB", pyAll), conn("PY DB", pyAll), same, true, id, null);
            task.setSeparateBySystemCode(true);
            return task;
        });
        // Comparing a cache with itself finds no differences, yet the 10-row heading sheet is
        // still written.
        assertEquals(10, sheet(same, "Data Selection Compare").size());
    }

    // ---- the controller's ways of starting the jobs ----

    interface ReportTask {
        /**
         * Builds the task for the history row id that runReport has just inserted.
         */
        Task<?> create(long reportId) throws Exception;
    }

    /**
     * Inserts the history row and puts handlers for the table row on the task as the controller
     * does, and runs the task to its end.
     */
    static Task<?> runReport(String taskType, File out, ReportTask factory) throws Exception {
        // run executes the task synchronously on the test thread, and the task posts its state
        // changes to the FX thread. The empty fx call afterwards waits for those changes, so
        // getState on the returned task gives its final state.
        long id = DerbyDatabaseReportHistoryHelper.insertReportStart(taskType, out.getAbsolutePath(), "test");
        Task<?> task = factory.create(id);
        task.setOnSucceeded(e -> { });
        task.setOnFailed(e -> { });
        task.run();
        fx(() -> null);
        return task;
    }

    /**
     * The task reads the py all cache through the table-name override that conn sets, filtered to
     * every system code.
     */
    static Task<?> export(File out, boolean separate, long reportId) {
        TaskExportDataSelectionToXls task = new TaskExportDataSelectionToXls();
        task.setConnectionSettings(conn("PY DB", pyAll));
        task.setOutputFile(out);
        task.setSystemCode("*ALL");
        task.setSeparateBySystemCode(separate);
        task.setReportHistoryId(reportId);
        return task;
    }

    static Task<?> compare(File out, boolean diffOnly, boolean separate, long reportId) {
        // Left is py all with every system code and right is pd 09 with system code 09; the two
        // flags choose differences-only and one sheet per system code.
        TaskExportDataSelectionCompareToXls task = new TaskExportDataSelectionCompareToXls(
                conn("PY DB", pyAll), conn("PD DB", pd09), out, diffOnly, reportId, null);
        task.setLeftSystemCode("*ALL");
        task.setRightSystemCode("09");
        task.setSeparateBySystemCode(separate);
        return task;
    }

    static ConnectionSettingsV2 conn(String name, String table) {
        // Settings are read fresh from Derby on each call, so the override set here affects only
        // the object returned.
        ConnectionSettingsV2 conn = DerbyDatabaseHelperV2.selectConnectionV2(name);
        conn.setDsTableNameOverride(table);
        return conn;
    }

    static void addConnection(String name, String schema) throws Exception {
        clickMenu("Add Connection");
        Scene dialog = waitForWindow("New Connection").getScene();
        fillDatabaseConnection(dialog, name);
        // Overrides the schema PY920 that fillDatabaseConnection types.
        type(dialog, "#tfSchema", schema);
        fire(dialog, "#btnSave");
        waitUntilClosed(dialog.getWindow());
    }

    static CachedDataTableModel generate(String connection, String systemCodes, String description, String... status) throws Exception {
        startGenerate(connection, systemCodes, description);
        // Without a status argument the build is expected to reach Complete.
        return waitForCache(description, status.length > 0 ? status[0] : "Complete");
    }

    static void startGenerate(String connection, String systemCodes, String description) throws Exception {
        selectConnection(connection);
        clickMenu("Generate Full Cache");
        Scene prompt = waitForWindow("Generate Local Cache").getScene();
        type(prompt, "#tfSystemCodes", systemCodes);
        type(prompt, "#tfDescription", description);
        fire(prompt, "#btnOk");
    }

    // ---- reading the window, Derby and the workbooks ----

    @SuppressWarnings("unchecked")
    static TableView<CachedDataTableModel> cacheTable() {
        // Not wrapped in fx, so it must run on the FX thread; every caller here calls it inside fx
        // or a posted runnable.
        return (TableView<CachedDataTableModel>) DataSelectionAnalyzerApplicationTest.stage.getScene().lookup("#cachedDataTable");
    }

    @SuppressWarnings("unchecked")
    static TableView<ReportHistoryTableModel> reportTable() throws Exception {
        return fx(() -> (TableView<ReportHistoryTableModel>) DataSelectionAnalyzerApplicationTest.stage.getScene().lookup("#reportHistoryTable"));
    }

    static MenuItem cacheMenuItem(String text) throws Exception {
        return fx(() -> cacheTable().getContextMenu().getItems().stream()
                .filter(i -> text.equals(i.getText())).findFirst().orElseThrow());
    }

    static CachedDataTableModel cache(String description) throws Exception {
        // Gives null when no row has this description yet, which waitForCache polls past.
        return fx(() -> cacheTable().getItems().stream().filter(c -> description.equals(c.getDescription()))
                .findFirst().orElse(null));
    }

    static void selectCache(String description) throws Exception {
        CachedDataTableModel cache = cache(description);
        fx(() -> {
            cacheTable().getSelectionModel().clearAndSelect(cacheTable().getItems().indexOf(cache));
            return null;
        });
    }

    static CachedDataTableModel waitForCache(String description, String status) throws Exception {
        // Polls up to 400 times at 50 ms, about twenty seconds, until the row exists and its
        // status, read on the FX thread, matches.
        for (int i = 0; i < 400; i++) {
            CachedDataTableModel cache = cache(description);
            if (cache != null && status.equals(fx(cache::getStatus))) {
                return cache;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Cache " + description + " is not " + status);
    }

    static List<String> versions(String table) throws Exception {
        // Rows come out as "object|version|systemcode" sorted by object and version; a null system
        // code shows as "null" because String.join writes null that way.
        return query("select ver_object, ver_version, ver_systemcode from " + table + "ver order by 1, 2");
    }

    static List<String> data(String table) throws Exception {
        // Every column of a line is joined with "|", sorted by the first three columns, as in
        // "R09801|ZJDE0001|0|Where ...".
        return query("select * from " + table + "data order by 1, 2, 3");
    }

    static List<String> query(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase(); Statement st = derby.createStatement();
                ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
                    row.add(rs.getString(c));
                }
                rows.add(String.join("|", row));
            }
        }
        return rows;
    }

    /**
     * Reads each row as the text DataFormatter shows. Absent rows become empty lists and absent
     * cells empty strings; getLastCellNum is one past the last cell and negative for an empty row,
     * so the loop then adds nothing. A missing sheet name ends in a NullPointerException.
     */
    static List<List<String>> sheet(File file, String name) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        DataFormatter text = new DataFormatter();
        try (XSSFWorkbook workbook = new XSSFWorkbook(file)) {
            Sheet sheet = workbook.getSheet(name);
            for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                List<String> cells = new ArrayList<>();
                for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
                    cells.add(row.getCell(c) == null ? "" : text.formatCellValue(row.getCell(c)));
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    /** The rows from first on, one string each. */
    static List<String> rows(List<List<String>> sheet, int first) {
        return sheet.subList(first, sheet.size()).stream().map(r -> String.join("|", r)).collect(Collectors.toList());
    }
}
