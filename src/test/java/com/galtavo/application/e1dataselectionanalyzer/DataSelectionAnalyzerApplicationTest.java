/*
 * Drives the program's JavaFX window end to end through one shared Stage. startProgram points
 * Derby at a temporary folder, starts the JavaFX toolkit and launches the application, and the
 * ordered tests then build on what earlier ones leave, such as the PROD DB and PROD XML
 * connections. Every read or change of a scene node goes through fx, which runs it on the FX
 * thread and waits for the answer. Clicks that open modal dialogs are posted with
 * Platform.runLater, and the test then polls with waitForWindow and waitUntilClosed.
 * DatabaseModeJobsTest reuses these static helpers and fields, so they stay package-visible.
 */
package com.galtavo.application.e1dataselectionanalyzer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseCachedDataHelper;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseHelperV2;
import com.galtavo.application.e1dataselectionanalyzer.model.ConnectionTableModelV2;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.jdedatabase.JdeDatabaseStandIn;

/**
 * Runs the program as a user does: the main window on a new Derby database, its menus, dialogs
 * and buttons, with the JDE database stand-in registered. The tests share one window and run in
 * order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DataSelectionAnalyzerApplicationTest {

    @TempDir
    static Path derbyHome;

    /**
     * Both fields are replaced on every launch, and the helpers read stage at call time, so they
     * follow a relaunched window.
     */
    static DataSelectionAnalyzerApplication app;
    static Stage stage;

    @BeforeAll
    static void startProgram() throws Exception {
        // Derby reads derby.system.home when its engine boots, so this must be set before anything
        // opens the embedded database; every run then starts on a new database.
        System.setProperty("derby.system.home", derbyHome.toString());
        JdeDatabaseStandIn.register();
        CountDownLatch started = new CountDownLatch(1);
        // The latch releases once the startup runnable has run on the FX thread, so no runLater
        // call is posted before the toolkit is up.
        Platform.startup(started::countDown);
        started.await();
        // Without this the toolkit would exit when the main window closes, and the restart tests
        // could not launch a new Stage afterwards.
        Platform.setImplicitExit(false);
        launch();
    }

    /**
     * init runs on the calling thread, as the launcher would, while the Stage has to be created
     * and started on the FX thread.
     */
    static void launch() throws Exception {
        app = new DataSelectionAnalyzerApplication();
        app.init();
        fx(() -> {
            stage = new Stage();
            app.start(stage);
            return null;
        });
    }

    @Test
    @Order(1)
    void mainWindowOpensOnNewDatabaseWithItsThreeTables() throws Exception {
        assertTrue(fx(stage::isShowing));
        assertEquals("CAT Data Selection Comparison 1.00", fx(stage::getTitle));
        for (String id : List.of("#connectionTable", "#cachedDataTable", "#reportHistoryTable")) {
            assertNotNull(fx(() -> stage.getScene().lookup(id)), id);
        }
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase()) {
            for (String table : List.of("CONNECTIONSV2", "CACHEDATASETS", "REPORT_HISTORY")) {
                try (ResultSet rs = derby.getMetaData().getTables(null, null, table, null)) {
                    assertTrue(rs.next(), table);
                }
            }
        }
        // The only open window is the main stage, so no alert was raised while the program
        // started.
        assertTrue(fx(() -> Window.getWindows().size()) == 1, "no error dialog at start");
    }

    @Test
    @Order(2)
    void aboutShowsNameAndVersion() throws Exception {
        clickMenu("About");
        DialogPane about = dialogPane(waitForWindow("About"));
        assertEquals("CAT Data Selection Comparison", fx(about::getHeaderText));
        assertEquals("Version 1.00", fx(about::getContentText));
        press(about, ButtonType.OK);
    }

    @Test
    @Order(3)
    void addConnectionOfEachTypeRefusingAMissingName() throws Exception {
        clickMenu("Add Connection");
        Scene dialog = waitForWindow("New Connection").getScene();
        type(dialog, "#tfEnvironment", "JDV920");
        type(dialog, "#tfServer", "localhost");
        type(dialog, "#tfPort", "6017");
        type(dialog, "#tfUser", "JDE");
        type(dialog, "#pfPassword", "JDE");
        // Saving with every field but the name brings up a "Name required" alert, which is
        // dismissed before the check that the form itself is still open.
        fire(dialog, "#btnSave");
        press(dialogPane(waitForWindow("Name required")), ButtonType.OK);
        assertTrue(fx(() -> dialog.getWindow().isShowing()), "the dialog stays open without a name");
        type(dialog, "#tfName", "PROD XML");
        fire(dialog, "#btnSave");
        waitUntilClosed(dialog.getWindow());

        clickMenu("Add Connection");
        Scene dbDialog = waitForWindow("New Connection").getScene();
        fillDatabaseConnection(dbDialog, "PROD DB");
        fire(dbDialog, "#btnSave");
        waitUntilClosed(dbDialog.getWindow());

        // Each entry is the name plus the connection type as the table shows it, in the table's
        // item order.
        assertEquals(List.of("PROD DB Database", "PROD XML E1 XML"), connections());
    }

    @Test
    @Order(4)
    void testConnectionReportsEachDatabase() throws Exception {
        clickMenu("Add Connection");
        Scene dialog = waitForWindow("New Connection").getScene();
        fillDatabaseConnection(dialog, "CHECK");
        // A wrong Object Librarian password and an empty Data Dictionary server make the test
        // report one failure and one skip while the main database still connects.
        fx(() -> { ((TextInputControl) dialog.lookup("#pfOlPassword")).setText("wrong"); return null; });
        fx(() -> { ((TextInputControl) dialog.lookup("#tfDdServer")).clear(); return null; });
        fire(dialog, "#btnTest");
        DialogPane result = dialogPane(waitForWindow("Connection Test — Issues Found"));
        String text = fx(result::getContentText);
        assertTrue(text.contains("Main DB: OK"), text);
        assertTrue(text.contains("Object Librarian DB: FAILED"), text);
        assertTrue(text.contains("Data Dictionary DB: skipped (no server)"), text);
        press(result, ButtonType.OK);

        // Restoring the password turns the Object Librarian line to OK, while a server with an
        // unknown catalog moves the failure to the Data Dictionary line.
        type(dialog, "#pfOlPassword", "JDE");
        type(dialog, "#tfDdServer", "localhost");
        type(dialog, "#tfDdCatalog", "NOSUCHDB");
        fire(dialog, "#btnTest");
        result = dialogPane(waitForWindow("Connection Test — Issues Found"));
        text = fx(result::getContentText);
        assertTrue(text.contains("Object Librarian DB: OK"), text);
        assertTrue(text.contains("Data Dictionary DB: FAILED"), text);
        press(result, ButtonType.OK);
        fire(dialog, "#btnCancel");
        waitUntilClosed(dialog.getWindow());
    }

    @Test
    @Order(5)
    void editConnection() throws Exception {
        selectConnection("PROD XML");
        clickMenu("Edit Connection");
        Scene dialog = waitForWindow("Edit Connection").getScene();
        // Edit shows the name field disabled, and the saved environment is read back from Derby by
        // that same name.
        assertTrue(fx(() -> dialog.lookup("#tfName").isDisabled()));
        type(dialog, "#tfEnvironment", "JPY920");
        fire(dialog, "#btnSave");
        waitUntilClosed(dialog.getWindow());
        assertEquals("JPY920", DerbyDatabaseHelperV2.selectConnectionV2("PROD XML").getEnvironment());
    }

    @Test
    @Order(6)
    void copyConnection() throws Exception {
        selectConnection("PROD DB");
        clickMenu("Copy Connection");
        Scene dialog = waitForWindow("Copy Connection").getScene();
        // The copy opens with an empty name but keeps the other fields, which the schema PY920 on
        // the saved copy shows.
        assertEquals("", fx(() -> ((TextInputControl) dialog.lookup("#tfName")).getText()));
        type(dialog, "#tfName", "TEST DB");
        fire(dialog, "#btnSave");
        waitUntilClosed(dialog.getWindow());
        assertEquals(List.of("PROD DB Database", "PROD XML E1 XML", "TEST DB Database"), connections());
        assertEquals("PY920", DerbyDatabaseHelperV2.selectConnectionV2("TEST DB").getSchema());
    }

    @Test
    @Order(7)
    void deleteConnectionWithItsCachedData() throws Exception {
        // A cache row and its data-selection tables are created straight in Derby for TEST DB, so
        // deleting the connection has a cache to remove along with it.
        long cacheId = DerbyDatabaseCachedDataHelper.insertCacheStart("TEST DB", "*ALL", 0, "Database", "test cache");
        DerbyDatabaseCachedDataHelper.updateTableName(cacheId, "ds" + cacheId);
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase(); Statement st = derby.createStatement()) {
            DerbyDatabaseDataSelection.createDataSelectionTables(st, "ds" + cacheId);
        }

        selectConnection("TEST DB");
        clickMenu("Delete Connection");
        press(dialogPane(waitForWindow("Delete Connection")), ButtonType.OK);
        assertEquals(List.of("PROD DB Database", "PROD XML E1 XML"), connections());
        assertTrue(DerbyDatabaseCachedDataHelper.selectAll().stream().noneMatch(c -> c.getId() == cacheId));
        // Derby keeps unquoted table names in upper case, so the lookup upper-cases the cache's
        // "ver" table name.
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase();
                ResultSet rs = derby.getMetaData().getTables(null, null, ("ds" + cacheId + "ver").toUpperCase(), null)) {
            assertFalse(rs.next(), "the cache's tables are dropped");
        }
    }

    @Test
    @Order(8)
    void windowSizeAndPositionComeBackAfterRestart() throws Exception {
        // The geometry is set and a close request is fired as the window system would; after the
        // relaunch the stage is expected to come back with exactly these four values.
        fx(() -> {
            stage.setX(40);
            stage.setY(30);
            stage.setWidth(720);
            stage.setHeight(520);
            stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
            return null;
        });
        assertFalse(fx(stage::isShowing));
        // stop is called by hand because the toolkit stays alive and would not call it after the
        // close.
        app.stop();

        launch();
        assertEquals(List.of(40.0, 30.0, 720.0, 520.0),
                fx(() -> List.of(stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight())));
    }

    @Test
    @Order(9)
    void closingWhileABuildRunsAsksFirst() throws Exception {
        // An XML interop server that accepts the request and never answers keeps the build running.
        try (ServerSocket silentServer = new ServerSocket(0)) {
            clickMenu("Add Connection");
            Scene dialog = waitForWindow("New Connection").getScene();
            type(dialog, "#tfName", "SLOW XML");
            type(dialog, "#tfServer", "localhost");
            type(dialog, "#tfPort", Integer.toString(silentServer.getLocalPort()));
            fire(dialog, "#btnSave");
            waitUntilClosed(dialog.getWindow());

            selectConnection("SLOW XML");
            clickMenu("Generate Full Cache");
            Scene prompt = waitForWindow("Generate Local Cache").getScene();
            fire(prompt, "#btnOk");
            waitUntilClosed(prompt.getWindow());

            // The close request is posted rather than sent through fx because it opens a modal
            // confirmation that would keep the call from returning.
            Platform.runLater(() -> stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST)));
            DialogPane confirm = dialogPane(waitForWindow("Tasks Running"));
            assertEquals("There are 1 task(s) currently running.", fx(confirm::getHeaderText));
            press(confirm, ButtonType.CANCEL);
            // The pause gives a close, if one were coming, time to happen before the check that
            // the main window still shows.
            Thread.sleep(200);
            assertTrue(fx(stage::isShowing));

            // Resuming the connection's incomplete build while it still runs is refused.
            clickMenu("Resume Incomplete Build");
            DialogPane refused = dialogPane(waitForWindow("Error"));
            assertEquals("The build of this cache is still running.", fx(refused::getContentText));
            press(refused, ButtonType.OK);
        }
    }

    // ---- driving the window as a user does ----

    static <T> T fx(Callable<T> action) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(action.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    /** Menu items open dialogs that wait for the user, so they are fired without waiting. */
    static void clickMenu(String text) throws Exception {
        // Only the direct items of each top-level menu are searched; the first with exactly this
        // text is taken, and NoSuchElementException ends the test if there is none.
        MenuItem item = fx(() -> ((MenuBar) stage.getScene().lookup(".menu-bar")).getMenus().stream()
                .map(Menu::getItems).flatMap(List::stream)
                .filter(i -> text.equals(i.getText())).findFirst().orElseThrow());
        Platform.runLater(item::fire);
    }

    static void fire(Scene scene, String id) throws Exception {
        Button button = fx(() -> (Button) scene.lookup(id));
        Platform.runLater(button::fire);
    }

    static void press(DialogPane pane, ButtonType type) throws Exception {
        Button button = fx(() -> (Button) pane.lookupButton(type));
        // The window is taken before the button fires, so waitUntilClosed watches the dialog that
        // was pressed.
        Window window = pane.getScene().getWindow();
        Platform.runLater(button::fire);
        waitUntilClosed(window);
    }

    static void type(Scene scene, String id, String text) throws Exception {
        fx(() -> {
            ((TextInputControl) scene.lookup(id)).setText(text);
            return null;
        });
    }

    /**
     * Picks Database mode and the three database kinds in one FX call, then types each field in
     * its own call. The main database gets port 1521, the Object Librarian port 1433, and the Data
     * Dictionary no port.
     */
    static void fillDatabaseConnection(Scene dialog, String name) throws Exception {
        fx(() -> {
            ((RadioButton) dialog.lookup("#rbDatabase")).setSelected(true);
            ((RadioButton) dialog.lookup("#rbOracle")).setSelected(true);
            ((RadioButton) dialog.lookup("#rbOlMsSql")).setSelected(true);
            ((RadioButton) dialog.lookup("#rbDdAs400")).setSelected(true);
            return null;
        });
        String[][] fields = {{"#tfName", name}, {"#tfEnvironment", "JDV920"}, {"#tfServer", "localhost"}, {"#tfPort", "1521"},
            {"#tfUser", "JDE"}, {"#pfPassword", "JDE"}, {"#tfCatalog", "JDE"}, {"#tfSchema", "PY920"},
            {"#tfOlServer", "localhost"}, {"#tfOlPort", "1433"}, {"#tfOlUser", "JDE"}, {"#pfOlPassword", "JDE"},
            {"#tfOlCatalog", "JDE"}, {"#tfOlSchema", "OL920"},
            {"#tfDdServer", "localhost"}, {"#tfDdUser", "JDE"}, {"#pfDdPassword", "JDE"}, {"#tfDdCatalog", "JDE"},
            {"#tfDdSchema", "DD920"}};
        for (String[] field : fields) {
            type(dialog, field[0], field[1]);
        }
    }

    @SuppressWarnings("unchecked")
    static TableView<ConnectionTableModelV2> connectionTable() throws Exception {
        return fx(() -> (TableView<ConnectionTableModelV2>) stage.getScene().lookup("#connectionTable"));
    }

    static List<String> connections() throws Exception {
        TableView<ConnectionTableModelV2> table = connectionTable();
        // Builds strings such as "PROD DB Database" from each row's name and connection type.
        return fx(() -> table.getItems().stream().map(c -> c.getName() + " " + c.getConnectionType()).collect(Collectors.toList()));
    }

    static void selectConnection(String name) throws Exception {
        TableView<ConnectionTableModelV2> table = connectionTable();
        fx(() -> {
            // Fails with NoSuchElementException when no row has this name.
            table.getSelectionModel().select(table.getItems().stream().filter(c -> name.equals(c.getName())).findFirst().orElseThrow());
            return null;
        });
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds plus the FX round trips, for a showing
     * Stage with exactly this title; alert windows are Stages too.
     */
    static Window waitForWindow(String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            Window window = fx(() -> Window.getWindows().stream()
                    .filter(w -> w instanceof Stage && title.equals(((Stage) w).getTitle()) && w.isShowing())
                    .findFirst().orElse(null));
            if (window != null) {
                return window;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No window titled " + title);
    }

    static DialogPane dialogPane(Window window) {
        // Holds only for windows of a JavaFX Dialog, whose scene root is its DialogPane; any other
        // window gives a ClassCastException.
        return (DialogPane) window.getScene().getRoot();
    }

    static void waitUntilClosed(Window window) throws Exception {
        // Polls up to 200 times at 50 ms and then asserts, so a dialog still open after about ten
        // seconds fails the test here.
        for (int i = 0; i < 200 && fx(window::isShowing); i++) {
            Thread.sleep(50);
        }
        assertFalse(fx(window::isShowing));
    }
}
