/*
 * Drives the main window's E1 XML actions as a user would, through the UI helpers of
 * DataSelectionAnalyzerApplicationTest, against an XML interop server on a free port, with Derby
 * kept in a temporary directory. startProgram seeds two connections and three unfinished builds
 * before the window starts, so the window lists those builds when it opens. The ordered tests
 * share that state: test 2 resumes the seeded builds and test 3 starts its own build in the same
 * table. killedBuild writes cache rows straight to Derby. cacheTable, chooseFromCacheMenu, status
 * and waitForStatus read the window's table on the FX thread through fx, and versionsWithData
 * reads the ds data tables.
 */
package com.galtavo.application.e1dataselectionanalyzer;

import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.clickMenu;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.dialogPane;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.fire;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.fx;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.press;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.selectConnection;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.type;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.waitForWindow;
import static com.galtavo.application.e1dataselectionanalyzer.DataSelectionAnalyzerApplicationTest.waitUntilClosed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseCachedDataHelper;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseHelperV2;
import com.galtavo.application.e1dataselectionanalyzer.model.CachedDataTableModel;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javafx.application.Platform;
import javafx.geometry.Side;
import javafx.scene.Scene;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.xmlinterop.XmlInteropServerStandIn;

/**
 * The E1 XML jobs of the main window, driven as a user does, against the XML interop server
 * stand-in on a free port. Before the window opens, two builds of "PY XML" and one of "PY DB" were
 * left "In Progress" with their versions listed and nothing read, as a program that was killed
 * during the builds leaves them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class XmlConnectionWindowTest {

    @TempDir
    static Path home;

    /**
     * Started on port 0; its real port goes into the PY XML connection and into the dialog's port
     * field.
     */
    static XmlInteropServerStandIn server;
    /**
     * Cache ids returned by killedBuild; the tests find the window's rows and the ds tables by
     * these ids.
     */
    static long olderBuild;
    static long newerBuild;
    /**
     * The PY DB build, used to check that the resume item stays disabled for a Database-type
     * cache.
     */
    static long databaseBuild;

    /**
     * Order matters: derby.system.home must be set before initializeEmbeddedDatabase opens Derby,
     * and the connections and builds must exist before the window starts, so that it lists them.
     */
    @BeforeAll
    static void startProgram() throws Exception {
        server = XmlInteropServerStandIn.start(0);
        System.setProperty("derby.system.home", home.toString());
        DerbyDatabaseHelperV2.initializeEmbeddedDatabase();
        ConnectionSettingsV2 xml = new ConnectionSettingsV2();
        xml.setName("PY XML");
        xml.setEnvironment("JPY920");
        xml.setServer("localhost");
        xml.setPort(server.getPort());
        xml.setJdeUser("JDE");
        xml.setJdePassword("JDE");
        DerbyDatabaseHelperV2.insertConnection(xml);
        ConnectionSettingsV2 db = new ConnectionSettingsV2();
        db.setName("PY DB");
        db.setConnectionType(1);
        DerbyDatabaseHelperV2.insertConnection(db);
        // The older build lists three R09801 versions and the newer one lists two R5542001
        // versions, so test 2 can tell which build a resume read.
        olderBuild = killedBuild("PY XML", "E1 XML", "R09801", "ZJDE0001", "ZJDE0002", "ZJDE0003");
        newerBuild = killedBuild("PY XML", "E1 XML", "R5542001", "XJDE0001", "XJDE0002");
        databaseBuild = killedBuild("PY DB", "Database", "R09801", "ZJDE0001");

        // Must be set before startProgram so the window opens the same Derby database that was
        // seeded above.
        DataSelectionAnalyzerApplicationTest.derbyHome = home;
        DataSelectionAnalyzerApplicationTest.startProgram();
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.close();
    }

    /**
     * Fills the New Connection dialog, tests it with a wrong password and then with the right one,
     * and saves. The dialog's window must close after the save.
     */
    @Test
    @Order(1)
    void testConnectionRefusesAWrongPasswordAndPassesTheRightOne() throws Exception {
        clickMenu("Add Connection");
        Scene dialog = waitForWindow("New Connection").getScene();
        // Pairs of field selector and text; the password starts wrong so that the first test
        // reports errors.
        String[][] fields = {{"#tfName", "QA XML"}, {"#tfEnvironment", "JPY920"}, {"#tfServer", "localhost"},
            {"#tfPort", Integer.toString(server.getPort())}, {"#tfUser", "jde"}, {"#pfPassword", "wrong"}};
        for (String[] field : fields) {
            type(dialog, field[0], field[1]);
        }
        fire(dialog, "#btnTest");
        DialogPane result = dialogPane(waitForWindow("Test Connection failure."));
        assertEquals("System test returned errors.", fx(result::getHeaderText));
        // The content text is passed as the assertion message, so a failure shows what the server
        // replied.
        assertTrue(fx(result::getContentText).contains("JDE cannot sign on to JPY920"), fx(result::getContentText));
        press(result, ButtonType.OK);

        type(dialog, "#pfPassword", "JDE");
        fire(dialog, "#btnTest");
        result = dialogPane(waitForWindow("Connection Success"));
        assertEquals("Connection to localhost successful.", fx(result::getContentText));
        press(result, ButtonType.OK);
        // Saving after a passing test is expected to close the dialog, and waitUntilClosed waits
        // for that.
        fire(dialog, "#btnSave");
        waitUntilClosed(dialog.getWindow());
    }

    /**
     * Resumes the older build from its row's context menu, then the newer build from the main
     * menu. Each time it checks that the row count is unchanged, so a resume updates the existing
     * cache instead of adding a row. It also checks that only the versions seeded for that build
     * get data.
     */
    @Test
    @Order(2)
    void resumeIncompleteBuildResumesTheChosenRowInPlace() throws Exception {
        // Row count before any resume; both resumes must leave it unchanged.
        int rows = fx(() -> cacheTable().getItems().size());
        // The item is read while the PY DB row is selected, so its disabled state belongs to that
        // row.
        assertTrue(chooseFromCacheMenu(databaseBuild, "Resume Incomplete Build").isDisable(),
                "a Database build is not resumed over E1 XML");
        MenuItem resume = chooseFromCacheMenu(olderBuild, "Resume Incomplete Build");
        assertTrue(!resume.isDisable());
        // fire is posted to the FX thread and runLater returns at once, so the end of the resume
        // is awaited by polling the row's status.
        Platform.runLater(resume::fire);

        waitForStatus(olderBuild, "Complete");
        assertEquals(rows, (int) fx(() -> cacheTable().getItems().size()), "no second row for the resumed cache");
        // Resuming the older build must leave the newer one untouched.
        assertEquals("In Progress", status(newerBuild));
        assertEquals(List.of("R09801/ZJDE0001", "R09801/ZJDE0002", "R09801/ZJDE0003"), versionsWithData(olderBuild));
        // Checks the stored status text as well as the table cell, so the Derby row and the window
        // have to agree.
        assertEquals("Complete", DerbyDatabaseCachedDataHelper.selectById(olderBuild).getStatusText());

        // From the menu, with the connection chosen: the newest build still in progress.
        selectConnection("PY XML");
        clickMenu("Resume Incomplete Build");
        waitForStatus(newerBuild, "Complete");
        assertEquals(rows, (int) fx(() -> cacheTable().getItems().size()));
        assertEquals(List.of("R5542001/XJDE0001", "R5542001/XJDE0002"), versionsWithData(newerBuild));
    }

    /**
     * Starts a full cache from the menu, cancels it while versions are being read, then resumes it
     * from the context menu until all nine versions have data.
     */
    @Test
    @Order(3)
    void cancelledBuildIsResumedToComplete() throws Exception {
        selectConnection("PY XML");
        clickMenu("Generate Full Cache");
        Scene prompt = waitForWindow("Generate Local Cache").getScene();
        fire(prompt, "#btnOk");
        waitUntilClosed(prompt.getWindow());
        // Takes the id from the first row, which the test expects to be the build it just started.
        long build = fx(() -> cacheTable().getItems().get(0).getId());
        // Cancelled once the versions are listed and their data selections are being read.
        for (int i = 0; i < 500 && !fx(() -> String.valueOf(cacheTable().getItems().get(0).getProgress())).matches("\\d/9"); i++) {
            Thread.sleep(10);
        }
        // The item is looked up on the FX thread through fx, then its fire is posted with
        // runLater.
        Platform.runLater(chooseFromCacheMenu(build, "Cancel Build")::fire);
        waitForStatus(build, "Cancelled");
        assertEquals("Cancelled", DerbyDatabaseCachedDataHelper.selectById(build).getStatusText());
        // The cancelled build stops at the end of the version it is reading.
        Thread.sleep(1000);
        // Fewer than nine versions with data shows that the cancel stopped the build before it
        // read everything.
        assertTrue(versionsWithData(build).size() < 9, "versions are left to resume: " + versionsWithData(build));

        Platform.runLater(chooseFromCacheMenu(build, "Resume Cancelled Build")::fire);
        waitForStatus(build, "Complete");
        assertEquals("Complete", DerbyDatabaseCachedDataHelper.selectById(build).getStatusText());
        // Nine is the number of versions a full build of this environment lists, so every one of
        // them must now have data.
        assertEquals(9, versionsWithData(build).size());
    }

    /** A build that listed these versions and was killed before reading any of them. */
    static long killedBuild(String connection, String type, String object, String... versions) throws Exception {
        // The description is the connection name plus " killed", for example "PY XML killed".
        long id = DerbyDatabaseCachedDataHelper.insertCacheStart(connection, "*ALL", 0, type, connection + " killed");
        // The row records the ds<id> prefix that createDataSelectionTables uses below; for
        // example, id 7 gives ds7, whose data table versionsWithData reads as ds7data.
        DerbyDatabaseCachedDataHelper.updateTableName(id, "ds" + id);
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase(); Statement st = derby.createStatement()) {
            DerbyDatabaseDataSelection.createDataSelectionTables(st, "ds" + id);
            // Only version rows are inserted, so every version is still left to read.
            for (String version : versions) {
                ObjectVersionData data = new ObjectVersionData();
                data.setObject(object);
                data.setVersion(version);
                DerbyDatabaseDataSelection.insertVersionData(derby, "ds" + id, data);
            }
        }
        return id;
    }

    /**
     * The cast is unchecked because lookup returns a Node, and the node with id cachedDataTable is
     * assumed to be this TableView. Callers reach it on the FX thread through fx.
     */
    @SuppressWarnings("unchecked")
    static TableView<CachedDataTableModel> cacheTable() {
        return (TableView<CachedDataTableModel>) DataSelectionAnalyzerApplicationTest.stage.getScene().lookup("#cachedDataTable");
    }

    /** Selects the cache's row and opens its context menu; gives the item, enabled or not, and closes the menu. */
    static MenuItem chooseFromCacheMenu(long cacheId, String text) throws Exception {
        return fx(() -> {
            TableView<CachedDataTableModel> table = cacheTable();
            // Clearing first leaves only the chosen row selected.
            table.getSelectionModel().clearSelection();
            // orElseThrow fails the call if no row has this id.
            table.getSelectionModel().select(table.getItems().stream().filter(c -> c.getId() == cacheId).findFirst().orElseThrow());
            ContextMenu menu = table.getContextMenu();
            menu.show(table, Side.BOTTOM, 0, 0);
            menu.hide();
            // The item is matched by exact text; if no item has that text, NoSuchElementException
            // is thrown.
            return menu.getItems().stream().filter(i -> text.equals(i.getText())).findFirst().orElseThrow();
        });
    }

    /**
     * Reads the row's status cell on the FX thread; it throws if no row has the id.
     */
    static String status(long cacheId) throws Exception {
        return fx(() -> cacheTable().getItems().stream().filter(c -> c.getId() == cacheId).findFirst().orElseThrow().getStatus());
    }

    /**
     * Polls every 50 ms for up to 600 tries (about 30 s), then asserts, so a timeout fails and
     * shows the last status seen.
     */
    static void waitForStatus(long cacheId, String expected) throws Exception {
        for (int i = 0; i < 600 && !expected.equals(status(cacheId)); i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, status(cacheId));
    }

    /**
     * Lists each object/version that has at least one data row, sorted, such as R09801/ZJDE0001. A
     * version that has only its version row is absent.
     */
    static List<String> versionsWithData(long cacheId) throws Exception {
        List<String> versions = new java.util.ArrayList<>();
        // DISTINCT is needed because one version can have several data rows in ds<id>data.
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase(); Statement st = derby.createStatement();
                ResultSet rs = st.executeQuery("SELECT DISTINCT data_object || '/' || data_version FROM ds" + cacheId
                        + "data ORDER BY 1")) {
            while (rs.next()) {
                versions.add(rs.getString(1));
            }
        }
        return versions;
    }
}
