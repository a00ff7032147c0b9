/*
 * Runs the cache-building, import, resume and export tasks of an E1 XML connection without the
 * window, against an XML interop server on a free port. start sets the Derby home, starts the
 * server and the JavaFX platform, loads the mapping file and adds two connections that differ only
 * in password. Each test makes a fresh cache with newCache and fills it through generate,
 * importCsv or a task from buildTask or restartTask, run with run. It then checks status, versions
 * and data read back from Derby, or cells read from an xlsx. relay sits between a task and the
 * server to make business function calls fail. The tests share the database and connections, but
 * each uses its own cache ids.
 */
package com.galtavo.application.e1dataselectionanalyzer.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivoza.system.xml.XMLRequest;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseCachedDataHelper;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseHelperV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseReportHistoryHelper;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.galtavo.application.e1dataselectionanalyzer.objects.RefreshSelection;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Task;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.jdedatabase.JdeDatabaseStandIn;
import standin.xmlinterop.XmlInteropServerStandIn;

/**
 * The cache jobs of an E1 XML connection, set up and run as the main window does, against the XML
 * interop server stand-in on a free port (environment JPY920 of the JDE database stand-in).
 */
class XmlInteropJobsTest {

    /**
     * Static so that start can point derby.system.home at it before Derby opens; every test shares
     * this database.
     */
    @TempDir
    static Path home;

    static XmlInteropServerStandIn server;
    /**
     * Bytes of DataSelectionMapping.xml from the classpath, given to every build, import and
     * resume task.
     */
    static byte[] mappingFile;

    /** A cache row with its ds tables, and the connection settings pointed at them. */
    record Cache(long id, ConnectionSettingsV2 settings) {
        /**
         * Returns the prefix, such as ds12; the queries below add ver or data to it.
         */
        String table() {
            return settings.getDsTableName();
        }
    }

    /**
     * The platform must be started before any Task runs, because run waits on a runLater callback
     * and a task's end handlers run on the FX thread; the latch blocks until the toolkit is up.
     * Platform.startup may be called only once per JVM.
     */
    @BeforeAll
    static void start() throws Exception {
        System.setProperty("derby.system.home", home.toString());
        JdeDatabaseStandIn.register();
        server = XmlInteropServerStandIn.start(0);
        CountDownLatch started = new CountDownLatch(1);
        Platform.startup(started::countDown);
        started.await();
        DerbyDatabaseHelperV2.initializeEmbeddedDatabase();
        try (InputStream in = XmlInteropJobsTest.class.getResourceAsStream(
                "/com/galtavo/application/e1dataselectionanalyzer/DataSelectionMapping.xml")) {
            mappingFile = in.readAllBytes();
        }
        // Two connections to the same server: one with the right password, and one the server
        // refuses, which refusedSignOnFailsTheBuild uses.
        addConnection("XML", server.getPort(), "JDE");
        addConnection("XML WRONG PASSWORD", server.getPort(), "nope");
    }

    @AfterAll
    static void stop() throws IOException {
        server.close();
    }

    /**
     * Builds a full cache and checks every version row in order, some sample data rows, that all
     * nine versions got data, and that the connection's last run was recorded.
     */
    @Test
    void generateFullCacheForAllSystemCodes() throws Exception {
        Cache cache = generate("XML", "*ALL");

        // 1 is the status every successful build in this class is checked for; failed builds are
        // checked for 2 and the cancelled one for 3.
        assertEquals(1, status(cache));
        // Each version row reads object/version, name, system code, last-modified user and
        // last-modified date, joined with spaces by rows.
        assertEquals(List.of("R09801/ZJDE0001 General Ledger Post Report 09 JDE 2019-07-20",
                "R09801/ZJDE0002 General Ledger Post Report 09 AP01 2023-02-14",
                "R09801/ZJDE0003 General Ledger Post Report 09 AR02 2024-04-10",
                "R5509101/ZJDE0001 Account Balance Variance Report 55 GL01 2024-01-18",
                "R5509101/ZJDE0002 Account Balance Variance Report 55 GL01 2024-07-18",
                "R5542001/XJDE0001 Open Sales Orders by Branch 55 SLS01 2023-06-01",
                "R5542001/XJDE0002 Open Sales Orders by Branch 55 SLS01 2023-06-09",
                "R5542001/XJDE0003 Open Sales Orders by Branch 55 SLS02 2024-01-05",
                "R5542001/XJDE0004 Open Sales Orders by Branch 55 SLS02 2024-02-01"), versions(cache));
        List<String> data = data(cache);
        assertTrue(data.contains("R5542001/XJDE0002 0 Where BC Order Type (F4211)(DCTO) is equal to SO,SQ,ST"), data.toString());
        assertTrue(data.contains("R5542001/XJDE0002 1 And BC Status Code - Next (F4211)(NXTR) is equal to 520 - 580"), data.toString());
        assertTrue(data.contains("R5542001/XJDE0003 0 No Data Selection"), data.toString());
        assertTrue(data.contains("R5509101/ZJDE0001 2 And BC Amount - Beginning Balance/PYE Forward (F0902)(APYC) is not equal to RV APYN"),
                data.toString());
        // Counts the distinct text before the first space, such as R09801/ZJDE0001; nine means
        // every listed version got at least one data row.
        assertEquals(9, data.stream().map(row -> row.substring(0, row.indexOf(' '))).distinct().count(), data.toString());
        assertTrue(DerbyDatabaseHelperV2.selectConnectionV2("XML").getLastRun() != null);
    }

    @Test
    void generateCacheForOneSystemCodeThenExportAndCompareIt() throws Exception {
        Cache all = generate("XML", "*ALL");
        Cache gl = generate("XML", "09");

        assertEquals(1, status(gl));
        // System code 09 selects the three R09801 versions.
        assertEquals(3, versions(gl).size());
        assertTrue(versions(gl).stream().allMatch(v -> v.startsWith("R09801/")), versions(gl).toString());
        // A space after the comma still names system code 55.
        assertEquals(versions(all), versions(generate("XML", "09, 55")));

        Path export = home.resolve("export.xlsx");
        // The export reads the 09 cache by its id and settings, limited to system code 09.
        TaskExportDataSelectionToXls exportTask = new TaskExportDataSelectionToXls();
        exportTask.setConnectionSettings(gl.settings());
        exportTask.setOutputFile(export.toFile());
        exportTask.setCacheId(gl.id());
        exportTask.setSystemCode("09");
        run(exportTask);
        List<String> exported = cells(export);
        // The connection type label appears as one of the sheet's cells.
        assertTrue(exported.contains("E1 XML"), exported.toString());
        for (String line : data(gl)) {
            // Drops everything up to the second space, so "R09801/ZJDE0001 0 Where ..." leaves
            // "Where ..."; each such text must be a cell of the export.
            assertTrue(exported.contains(line.substring(line.indexOf(' ', line.indexOf(' ') + 1) + 1)), line);
        }

        Path compare = home.resolve("compare.xlsx");
        // The compare task is given the id of a history row inserted beforehand.
        long reportId = DerbyDatabaseReportHistoryHelper.insertReportStart("Compare All", compare.toString(), "XML vs XML");
        TaskExportDataSelectionCompareToXls compareTask = new TaskExportDataSelectionCompareToXls(
                gl.settings(), all.settings(), compare.toFile(), false, reportId, null);
        compareTask.setLeftSystemCode("09");
        compareTask.setRightSystemCode("*ALL");
        run(compareTask);
        List<String> compared = cells(compare);
        // A line of both caches is listed on the left and on the right.
        assertEquals(2, compared.stream().filter("Where BC Batch Type (F0011)(ICUT) is equal to V,W"::equals).count(),
                compared.toString());
    }

    @Test
    void generateFromCsvWithHeaderCommaAndPipeLines() throws Exception {
        // importCsv adds the header line; the lines given here mix comma and pipe separators.
        Cache cache = importCsv("R5542001,XJDE0002,Open orders,Order types at M30,55\n"
                + "R09801|ZJDE0003|GL post|AR batches|09\n");

        assertEquals(1, status(cache));
        // CSV rows carry no last-modified user or date, so rows prints null for both. The versions
        // are sorted by object, so R09801 comes first even though it is the second line.
        assertEquals(List.of("R09801/ZJDE0003 GL post 09 null null", "R5542001/XJDE0002 Open orders 55 null null"), versions(cache));
        List<String> data = data(cache);
        assertEquals(3, data.stream().filter(row -> row.startsWith("R5542001/XJDE0002 ")).count(), data.toString());
        assertTrue(data.stream().anyMatch(row -> row.startsWith("R09801/ZJDE0003 0 Where BC")), data.toString());
    }

    @Test
    void invalidVersionIsFlaggedAsAnErrorAndExportedAsErrorVersion() throws Exception {
        Cache cache = importCsv("R09801,NOSUCH01,GL post,not in F983051,09\n");

        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase()) {
            List<ObjectVersionData> errored = DerbyDatabaseDataSelection.selectVersionsWithError(derby, cache.table());
            assertEquals(List.of("R09801/NOSUCH01"), errored.stream().map(v -> v.getObject() + "/" + v.getVersion()).toList());
        }
        List<String> data = data(cache);
        assertEquals(1, data.size(), data.toString());
        assertTrue(data.get(0).startsWith("R09801/NOSUCH01 0 ") && data.get(0).endsWith("Invalid or unsupported JDE version/object"), data.get(0));

        // Export Error Versions as the controller starts it: the history row first, then the
        // task with the controller's own handlers for the table row beside the task's.
        Path out = home.resolve("errors.xlsx");
        long reportId = DerbyDatabaseReportHistoryHelper.insertReportStart("Export Error Versions", out.toString(), "XML [CSV]");
        TaskExportErrorVersions export = new TaskExportErrorVersions(cache.settings(), out.toFile(), reportId, null);
        // With these empty handlers set, the test then checks that the history row still ends with
        // status 1.
        export.setOnSucceeded(e -> { });
        export.setOnFailed(e -> { });
        export.setOnCancelled(e -> { });
        run(export);
        try (XSSFWorkbook workbook = new XSSFWorkbook(out.toFile())) {
            List<String> row = new ArrayList<>();
            // Row 1 is the first row below row 0; the expected list holds the CSV's five fields,
            // two empty cells and Y.
            workbook.getSheet("Error Versions").getRow(1).forEach(cell -> row.add(cell.toString()));
            assertEquals(List.of("R09801", "NOSUCH01", "GL post", "not in F983051", "09", "", "", "Y"), row);
        }
        assertEquals(1, DerbyDatabaseReportHistoryHelper.selectAll().stream()
                .filter(r -> r.getId() == reportId).findFirst().orElseThrow().getStatus());
    }

    @Test
    void cancelledBuildResumesWithTheVersionsLeft() throws Exception {
        Cache cache = newCache("XML", "*ALL");
        TaskRefreshLocalDataSelection build = buildTask(cache, "*ALL");
        // Cancelled while the second version is being read, as the user does from the table.
        build.messageProperty().addListener((obs, old, message) -> {
            if ("2/9".equals(message)) {
                build.cancel();
            }
        });
        run(build);
        assertEquals(3, status(cache));
        assertTrue(data(cache).stream().map(row -> row.substring(0, row.indexOf(' '))).distinct().count() < 9,
                "the cancelled build stopped early: " + data(cache));

        // The status is set back to 0, the value newCache gives insertCacheStart, before the
        // resume runs.
        DerbyDatabaseCachedDataHelper.updateStatus(cache.id(), 0);
        TaskRefreshObjectVersionsRestart resume = restartTask(cache);
        run(resume);

        assertEquals(1, status(cache));
        // Matching a fresh build's data row for row shows that the resume read the versions left
        // and added no duplicates for those read before the cancel.
        assertEquals(data(generate("XML", "*ALL")), data(cache));
    }

    @Test
    void retryErroredRecordsReadsThemAgain() throws Exception {
        Cache source = generate("XML", "09");
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase()) {
            for (ObjectVersionData version : DerbyDatabaseDataSelection.selectAllVersionsAsList(derby, source.table())) {
                if (version.getVersion().equals("ZJDE0002")) {
                    DerbyDatabaseDataSelection.updateVersionError(derby, source.table(), version, 1, "Processing timeout after retry");
                }
            }
        }

        Cache retry = newCache("XML", "09");
        TaskRefreshLocalDataSelection task = new TaskRefreshLocalDataSelection();
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase()) {
            // The retry list comes from the source cache's tables, but the task writes into the
            // retry cache named by setCacheId.
            task.setRetryVersions(DerbyDatabaseDataSelection.selectVersionsWithError(derby, source.table()));
        }
        task.setE1Connection(retry.settings());
        task.setEmbeddedConnection(DerbyDatabaseHelperV2.openEmbeddedDatabase());
        task.setMappingFile(mappingFile);
        task.setCacheId(retry.id());
        run(task);

        assertEquals(1, status(retry));
        // Filters on the prefix with its trailing space so that no other version can match.
        List<String> expected = data(source).stream().filter(row -> row.startsWith("R09801/ZJDE0002 ")).toList();
        // Guards against passing with two empty lists.
        assertTrue(!expected.isEmpty());
        assertEquals(expected, data(retry));
    }

    @Test
    void refusedSignOnFailsTheBuild() throws Exception {
        Cache cache = generate("XML WRONG PASSWORD", "*ALL");

        assertEquals(2, status(cache));
        assertEquals(List.of(), versions(cache));
    }

    @Test
    void lostConnectionAbortsTheBuild() throws Exception {
        // With goesDown true, the listening socket closes as well, so later connections to this
        // port are refused.
        ServerSocket failing = relay(true);
        addConnection("XML GOING DOWN", failing.getLocalPort(), "JDE");

        Cache cache = generate("XML GOING DOWN", "*ALL");

        assertEquals(2, status(cache));
        assertEquals(9, versions(cache).size());
        assertEquals(List.of(), data(cache));
        assertNull(DerbyDatabaseHelperV2.selectConnectionV2("XML GOING DOWN").getLastRun());

        // A resume against the server that is gone fails too, and says so: the task fails, so
        // the window's row shows "Failed" at once.
        DerbyDatabaseCachedDataHelper.updateStatus(cache.id(), 0);
        TaskRefreshObjectVersionsRestart resume = restartTask(cache);
        run(resume);
        assertEquals(2, status(cache));
        // get rethrows the task's failure wrapped in ExecutionException, which shows the task
        // itself failed and did not merely write status 2.
        assertThrows(ExecutionException.class, resume::get);
    }

    @Test
    void unreadableReplyFailsTheResume() throws Exception {
        // Closing the server socket makes accept throw, which ends the relay's thread.
        try (ServerSocket garbling = relay(false)) {
            addConnection("XML GARBLED", garbling.getLocalPort(), "JDE");
            Cache cache = generate("XML GARBLED", "*ALL");
            assertEquals(9, versions(cache).size());
            assertEquals(List.of(), data(cache));

            // The resume gets no XML back for any version: it fails instead of calling the cache
            // complete.
            DerbyDatabaseCachedDataHelper.updateStatus(cache.id(), 0);
            run(restartTask(cache));
            assertEquals(2, status(cache));
        }
    }

    /**
     * A server on a free port that passes the list requests on to the stand-in server and answers
     * no business function call: it closes the call's connection, or with goesDown itself.
     */
    static ServerSocket relay(boolean goesDown) throws IOException {
        // Port 0 for a free port, a backlog of 50, and the loopback address only.
        ServerSocket relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = relay.accept()) {
                        String request = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                        if (request.contains("type=\"callmethod\"")) {
                            if (goesDown) {
                                // Closing the server socket ends this thread and refuses every
                                // later connection.
                                relay.close();
                                return;
                            }
                            // continue leaves the try block, so the call's socket closes with no
                            // reply written.
                            continue;
                        }
                        String reply = new XMLRequest("localhost", server.getPort(), request).execute();
                        socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException ex) {
                // closed
            }
        }).start();
        return relay;
    }

    // ---- as the main window does it ----

    static void addConnection(String name, int port, String password) {
        ConnectionSettingsV2 connection = new ConnectionSettingsV2();
        connection.setName(name);
        connection.setConnectionType(0);
        connection.setEnvironment("JPY920");
        connection.setServer("localhost");
        connection.setPort(port);
        connection.setJdeUser("JDE");
        connection.setJdePassword(password);
        DerbyDatabaseHelperV2.insertConnection(connection);
    }

    /**
     * Inserts the cache row, stores ds<id> as its table prefix and points the connection's
     * settings at it with setDsTableNameOverride, so tasks write to this cache only. Tables of
     * that name are dropped before being created.
     */
    static Cache newCache(String connection, String systemCode) throws Exception {
        long id = DerbyDatabaseCachedDataHelper.insertCacheStart(connection, systemCode, 0, "E1 XML", connection + " test");
        DerbyDatabaseCachedDataHelper.updateTableName(id, "ds" + id);
        ConnectionSettingsV2 settings = DerbyDatabaseHelperV2.selectConnectionV2(connection);
        settings.setDsTableNameOverride("ds" + id);
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase(); Statement st = derby.createStatement()) {
            DerbyDatabaseDataSelection.dropDataSelectionTables(st, "ds" + id);
            DerbyDatabaseDataSelection.createDataSelectionTables(st, "ds" + id);
        }
        return new Cache(id, settings);
    }

    /**
     * Each task gets its own embedded connection; the selection carries the system codes, such as
     * "*ALL", "09" or "09, 55".
     */
    static TaskRefreshLocalDataSelection buildTask(Cache cache, String systemCodes) throws Exception {
        RefreshSelection selection = new RefreshSelection();
        selection.setSystemCodes(systemCodes);
        TaskRefreshLocalDataSelection task = new TaskRefreshLocalDataSelection();
        task.setE1Connection(cache.settings());
        task.setEmbeddedConnection(DerbyDatabaseHelperV2.openEmbeddedDatabase());
        task.setSelections(selection);
        task.setMappingFile(mappingFile);
        task.setCacheId(cache.id());
        return task;
    }

    static Cache generate(String connection, String systemCodes) throws Exception {
        Cache cache = newCache(connection, systemCodes);
        run(buildTask(cache, systemCodes));
        return cache;
    }

    /** Generate from CSV with a header line and these lines. */
    static Cache importCsv(String lines) throws Exception {
        Path csv = Files.createTempFile(home, "versions", ".csv");
        Files.writeString(csv, "object,version,objectName,versionDescription,systemCode\n" + lines);
        Cache cache = newCache("XML", "CSV");
        TaskImportObjectVersions task = new TaskImportObjectVersions();
        task.setConnectionSettings(cache.settings());
        task.setDerby(DerbyDatabaseHelperV2.openEmbeddedDatabase());
        task.setImportFile(csv.toFile());
        task.setMappingFile(mappingFile);
        task.setCacheId(cache.id());
        run(task);
        return cache;
    }

    /**
     * Unlike buildTask, no system codes are set; the task works from the cache named by
     * setCacheId.
     */
    static TaskRefreshObjectVersionsRestart restartTask(Cache cache) throws Exception {
        TaskRefreshObjectVersionsRestart task = new TaskRefreshObjectVersionsRestart();
        task.setConnectionSettings(cache.settings());
        task.setDerby(DerbyDatabaseHelperV2.openEmbeddedDatabase());
        task.setMappingFile(mappingFile);
        task.setCacheId(cache.id());
        return task;
    }

    /** Runs the task on a worker as the window's executor does and waits for its end handlers. */
    static void run(Task<?> task) throws Exception {
        Thread worker = new Thread(task);
        worker.start();
        worker.join(60_000);
        CompletableFuture<Void> handled = new CompletableFuture<>();
        Platform.runLater(() -> handled.complete(null));
        handled.get(20, TimeUnit.SECONDS);
    }

    // ---- what the jobs wrote ----

    static int status(Cache cache) throws Exception {
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase(); Statement st = derby.createStatement();
                ResultSet rs = st.executeQuery("SELECT cache_status FROM cachedatasets WHERE cache_id = " + cache.id())) {
            // The cursor must be moved to the row before getInt; if no row has this id, getInt
            // throws.
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * One string per version row, sorted by object then version, such as "R09801/ZJDE0003 GL post
     * 09 null null" when user and date are null.
     */
    static List<String> versions(Cache cache) throws Exception {
        return rows("SELECT ver_object || '/' || ver_version, ver_name, ver_systemcode, ver_lastmoduser, ver_lastmoddate FROM "
                + cache.table() + "ver ORDER BY ver_object, ver_version");
    }

    /**
     * One string per data row: object/version, row number and text, in row order.
     */
    static List<String> data(Cache cache) throws Exception {
        return rows("SELECT data_object || '/' || data_version, data_row, data_dseltext FROM "
                + cache.table() + "data ORDER BY data_object, data_version, data_row");
    }

    /**
     * getString returns null for SQL NULL, and String.join writes that as "null".
     */
    static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase(); Statement st = derby.createStatement();
                ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                List<String> cells = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    cells.add(rs.getString(i));
                }
                rows.add(String.join(" ", cells));
            }
        }
        return rows;
    }

    /**
     * Every cell of every sheet, in sheet, row and cell order, as Cell.toString gives it; rows and
     * cells that don't exist are skipped by the iterators.
     */
    static List<String> cells(Path xlsx) throws Exception {
        List<String> cells = new ArrayList<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(xlsx.toFile())) {
            for (Sheet sheet : workbook) {
                for (Row row : sheet) {
                    row.forEach(cell -> cells.add(cell.toString()));
                }
            }
        }
        return cells;
    }
}
