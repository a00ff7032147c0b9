/*
 * Runs the main window of the data selection tool. Three tables list stored connections, cache
 * builds and report runs, each loaded from the embedded Derby database into an observable list
 * that the handlers then edit in place. A build handler first inserts a history row and uses its
 * generated id to name the build's own tables ('ds' plus the id). It then submits a JavaFX Task to
 * a cached thread pool. Two maps keyed by row id hold the running build and report tasks, and they
 * decide which menu items are enabled, what can be cancelled and whether closing asks first.
 * initialize wires the columns and menus, and postInitializeApplicationDatabase loads the settings
 * and reloads the tables after the database login.
 */
package com.galtavo.application.e1dataselectionanalyzer;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ApplicationSettings;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseCachedDataHelper;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseHelperV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseReportHistoryHelper;
import com.galtavo.application.e1dataselectionanalyzer.model.CachedDataTableModel;
import com.galtavo.application.e1dataselectionanalyzer.model.ConnectionTableModelV2;
import com.galtavo.application.e1dataselectionanalyzer.model.ReportHistoryTableModel;
import com.galtavo.application.e1dataselectionanalyzer.objects.CachedDataSet;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.galtavo.application.e1dataselectionanalyzer.objects.RefreshSelection;
import com.galtavo.application.e1dataselectionanalyzer.objects.ReportHistory;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskExportCustomDataSelectionCompareToXls;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskExportDataSelectionCompareToXls;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskExportDataSelectionToXls;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskExportErrorVersions;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskImportObjectVersions;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskRefreshLocalDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.task.TaskRefreshObjectVersionsRestart;
import com.galtavo.application.toolkit.ui.ToolKitMainController;

import java.awt.Desktop;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Builds on ToolKitMainController: it reads the inherited databaseObjects map, calls the inherited
 * aboutAction, and overrides closeValidation, postInitializeApplicationDatabase and saveSettings.
 */
public class DataSelectionMainFXMLDocumentController extends ToolKitMainController implements Initializable {

    // ---- FXML tables ----
    @FXML
    private TableView<ConnectionTableModelV2> connectionTable;
    @FXML
    private TableColumn<ConnectionTableModelV2, String> nameCol;
    @FXML
    private TableColumn<ConnectionTableModelV2, String> environmentCol;
    @FXML
    private TableColumn<ConnectionTableModelV2, String> serverCol;
    @FXML
    private TableColumn<ConnectionTableModelV2, String> connectionTypeCol;

    @FXML
    private TableView<CachedDataTableModel> cachedDataTable;
    @FXML
    private TableColumn<CachedDataTableModel, String> cacheDescriptionCol;
    @FXML
    private TableColumn<CachedDataTableModel, String> cacheConnectionCol;
    @FXML
    private TableColumn<CachedDataTableModel, String> cacheConnTypeCol;
    @FXML
    private TableColumn<CachedDataTableModel, String> cacheStartedCol;
    @FXML
    private TableColumn<CachedDataTableModel, String> cacheSystemCodeCol;
    @FXML
    private TableColumn<CachedDataTableModel, String> cacheProgressCol;
    @FXML
    private TableColumn<CachedDataTableModel, String> cacheStatusCol;
    @FXML
    private TableColumn<CachedDataTableModel, String> cacheDurationCol;

    @FXML
    private TableView<ReportHistoryTableModel> reportHistoryTable;
    @FXML
    private TableColumn<ReportHistoryTableModel, String> rhTaskTypeCol;
    @FXML
    private TableColumn<ReportHistoryTableModel, String> rhCacheInfoCol;
    @FXML
    private TableColumn<ReportHistoryTableModel, String> rhStartedCol;
    @FXML
    private TableColumn<ReportHistoryTableModel, String> rhStatusCol;
    @FXML
    private TableColumn<ReportHistoryTableModel, String> rhProgressCol;
    @FXML
    private TableColumn<ReportHistoryTableModel, String> rhOutputFileCol;

    private ObservableList<ConnectionTableModelV2> connectionList;
    private ObservableList<CachedDataTableModel> cachedDataList;
    private ObservableList<ReportHistoryTableModel> reportHistoryList;

    private static final Logger LOGGER = Logger.getLogger(DataSelectionMainFXMLDocumentController.class.getName());

    // taskId (= cacheId) → running task
    private TreeMap<Long, Task<?>> runningTasks = new TreeMap<>();
    // reportId → running export/compare task
    private TreeMap<Long, Task<?>> runningReportTasks = new TreeMap<>();

    // Map file bytes taken from databaseObjects
    private byte[] mappingFile;

    // Application settings (last-used folders) stored in embedded DB
    private ApplicationSettings settings;

    // Background thread pool for all task execution
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Take the map file from the database objects, if already available
        if (databaseObjects != null) {
            // databaseObjects can still be null at this point. postInitializeApplicationDatabase
            // reads the map file again once the login has completed. The value is cast to byte[],
            // so a value of another type under that key would throw ClassCastException here.
            mappingFile = (byte[]) databaseObjects.get("mappingFile");
        }

        // ---- Connection table columns ----
        nameCol.setCellValueFactory(new PropertyValueFactory<>("name"));
        // Each PropertyValueFactory looks up a property or getter of that name on
        // ConnectionTableModelV2 by reflection. A name that matches nothing leaves the column's
        // cells empty instead of failing.
        environmentCol.setCellValueFactory(new PropertyValueFactory<>("environment"));
        serverCol.setCellValueFactory(new PropertyValueFactory<>("server"));
        connectionTypeCol.setCellValueFactory(new PropertyValueFactory<>("connectionType"));

        // ---- Cached Data History columns ----
        cacheDescriptionCol.setCellValueFactory(new PropertyValueFactory<>("description"));
        // These names must match the properties of CachedDataTableModel that toCacheModel and the
        // build handlers set, such as status, progress and duration, which the bind helpers change
        // while a task runs.
        cacheConnectionCol.setCellValueFactory(new PropertyValueFactory<>("connectionName"));
        cacheConnTypeCol.setCellValueFactory(new PropertyValueFactory<>("connectionType"));
        cacheStartedCol.setCellValueFactory(new PropertyValueFactory<>("started"));
        cacheSystemCodeCol.setCellValueFactory(new PropertyValueFactory<>("systemCode"));
        cacheProgressCol.setCellValueFactory(new PropertyValueFactory<>("progress"));
        cacheStatusCol.setCellValueFactory(new PropertyValueFactory<>("status"));
        cacheDurationCol.setCellValueFactory(new PropertyValueFactory<>("duration"));

        // ---- Report History columns ----
        rhTaskTypeCol.setCellValueFactory(new PropertyValueFactory<>("taskType"));
        // The report columns read ReportHistoryTableModel properties filled by toReportModel for
        // stored rows and by the export and compare handlers for new ones.
        rhCacheInfoCol.setCellValueFactory(new PropertyValueFactory<>("cacheInfo"));
        rhStartedCol.setCellValueFactory(new PropertyValueFactory<>("started"));
        rhStatusCol.setCellValueFactory(new PropertyValueFactory<>("status"));
        rhProgressCol.setCellValueFactory(new PropertyValueFactory<>("progress"));
        rhOutputFileCol.setCellValueFactory(new PropertyValueFactory<>("outputFile"));

        // Load all tables
        loadConnectionTable();
        // Each loader falls back to an empty list and shows an alert when the database cannot be
        // read. postInitializeApplicationDatabase reloads all three tables after the login.
        loadCachedDataTable();
        loadReportHistoryTable();

        // Context menu for Cached Data History
        MenuItem ctxExportDsel = new MenuItem("Export Data Selection");
        // The selected row is read when the item is clicked, not when the menu is built.
        // doExportDataSelection and startCompareTask both accept null: the first shows a
        // no-selection alert, and the second opens the compare dialog without a preselected cache.
        ctxExportDsel.setOnAction(e
                -> doExportDataSelection(cachedDataTable.getSelectionModel().getSelectedItem()));
        MenuItem ctxCompare = new MenuItem("Compare");
        ctxCompare.setOnAction(e
                -> startCompareTask(false, false, cachedDataTable.getSelectionModel().getSelectedItem()));
        MenuItem ctxCompareCustom = new MenuItem("Compare - Custom Object List");
        ctxCompareCustom.setOnAction(e
                -> startCompareTask(false, true, cachedDataTable.getSelectionModel().getSelectedItem()));

        // The remaining actions read the cache table's selection themselves. The enable checks in
        // setOnShowing below keep most of them from running on a row in the wrong state.
        MenuItem ctxCancelBuild = new MenuItem("Cancel Build");
        ctxCancelBuild.setOnAction(e -> cancelCacheTask());

        MenuItem ctxResumeCancelled = new MenuItem("Resume Cancelled Build");
        ctxResumeCancelled.setOnAction(e -> resumeCancelledBuild());

        MenuItem ctxRetryErrors = new MenuItem("Retry Errored Records");
        ctxRetryErrors.setOnAction(e -> retryErroredRecords());

        MenuItem ctxDeleteCache = new MenuItem("Delete Cache(s)");
        ctxDeleteCache.setOnAction(e -> deleteCacheEntry());

        MenuItem ctxBuildFromObjectList = new MenuItem("Build Cache from Object List");
        ctxBuildFromObjectList.setOnAction(e -> buildCacheFromObjectListFromCache());

        MenuItem ctxBuildSameVersions = new MenuItem("Build with Same Versions");
        ctxBuildSameVersions.setOnAction(e -> buildWithSameVersions());

        MenuItem ctxResumeIncomplete = new MenuItem("Resume Incomplete Build");
        ctxResumeIncomplete.setOnAction(e -> resumeIncompleteBuildFromCache());

        // Separators split the menu into four groups: export, compare, new builds started from an
        // existing cache, and life-cycle actions on the selected build.
        ContextMenu cacheContextMenu = new ContextMenu(
                ctxExportDsel,
                new SeparatorMenuItem(),
                ctxCompare,
                ctxCompareCustom,
                new SeparatorMenuItem(),
                ctxBuildFromObjectList,
                ctxBuildSameVersions,
                new SeparatorMenuItem(),
                ctxCancelBuild,
                ctxResumeCancelled,
                ctxResumeIncomplete,
                ctxRetryErrors,
                ctxDeleteCache
        );
        // Enable multi-selection so the user can delete multiple cache rows at once
        cachedDataTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Report history also supports multi-selection for bulk delete
        reportHistoryTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Refresh menu item states whenever the context menu is about to show
        cacheContextMenu.setOnShowing(e -> {
            // getSelectedItem yields a single row even with several rows selected. The single-row
            // actions act on that row, while Delete below looks at every selected index.
            CachedDataTableModel sel = cachedDataTable.getSelectionModel().getSelectedItem();
            // runningTasks is keyed by cache id and gets its entry just before submit. The
            // completion handlers of bindTaskToModel remove it, so membership means the build has
            // not yet succeeded, failed or been cancelled.
            boolean isRunning = sel != null && runningTasks.containsKey(sel.getId());
            // Cancel Build: active only when the selected entry is currently running
            ctxCancelBuild.setDisable(!isRunning);
            // Delete: blocked when any selected entry is running
            boolean anyRunning = cachedDataTable.getSelectionModel().getSelectedIndices().stream()
                    .anyMatch(i -> i >= 0 && i < cachedDataList.size()
                    && runningTasks.containsKey(cachedDataList.get(i).getId()));
            // Example: rows 0 and 2 are selected and row 2 is building. anyMatch finds row 2's id
            // in runningTasks, so Delete is disabled for the whole selection. The bounds check
            // skips indices that are out of the list's range, such as -1.
            ctxDeleteCache.setDisable(anyRunning);
            // Resume Cancelled Build: active only when a cancelled entry built from E1 XML is
            // selected (the restart task reads over E1 XML only)
            ctxResumeCancelled.setDisable(sel == null || isRunning
                    || !"Cancelled".equals(sel.getStatus()) || !"E1 XML".equals(sel.getConnectionType()));
            // Resume Incomplete Build: active only when an in-progress entry built from E1 XML is
            // selected
            ctxResumeIncomplete.setDisable(sel == null || isRunning
                    || !"In Progress".equals(sel.getStatus()) || !"E1 XML".equals(sel.getConnectionType()));
            // Retry Errored Records: enabled when a finished, built-from-E1XML entry is selected
            boolean canRetry = !isRunning && sel != null
                    && "E1 XML".equals(sel.getConnectionType())
                    && !"In Progress".equals(sel.getStatus());
            // Example states: an idle E1 XML row with status 'Complete', 'Cancelled' or 'Failed'
            // enables Retry, because only 'In Progress' is excluded. A running row, or a row of
            // any other connection type, disables it.
            ctxRetryErrors.setDisable(!canRetry);
            // Building from an object list only needs a selected, idle row that supplies the
            // connection. Build with Same Versions also needs the exact status text 'Complete',
            // the value bindTaskToModel writes on success.
            ctxBuildFromObjectList.setDisable(isRunning || sel == null);
            ctxBuildSameVersions.setDisable(isRunning || sel == null
                    || !"Complete".equals(sel.getStatus()));
        });

        cachedDataTable.setContextMenu(cacheContextMenu);

        // Context menu for Report History
        MenuItem openFolderItem = new MenuItem("Open Folder");
        openFolderItem.setOnAction(e -> openReportFolder());
        MenuItem cancelReportItem = new MenuItem("Cancel Task");
        cancelReportItem.setOnAction(e -> cancelReportTask());
        MenuItem deleteReportItem = new MenuItem("Delete Selected Report(s)");
        deleteReportItem.setOnAction(e -> deleteReportEntry());
        // Report rows offer three actions. Deleting removes only the history records, never the
        // output files.
        ContextMenu reportContextMenu = new ContextMenu(openFolderItem, cancelReportItem, deleteReportItem);

        // Enable/disable Cancel Task based on whether the selected row is still running
        reportContextMenu.setOnShowing(e -> {
            // runningReportTasks is filled by bindReportTaskToModel and emptied by its completion
            // handlers. Cancel Task is therefore enabled only while the selected report's task is
            // still registered.
            ReportHistoryTableModel sel = reportHistoryTable.getSelectionModel().getSelectedItem();
            boolean isRunning = sel != null && runningReportTasks.containsKey(sel.getId());
            cancelReportItem.setDisable(!isRunning);
            // Delete is blocked if any of the selected rows is still running
            boolean anyRunning = reportHistoryTable.getSelectionModel().getSelectedIndices().stream()
                    .anyMatch(i -> i >= 0 && i < reportHistoryList.size()
                            && runningReportTasks.containsKey(reportHistoryList.get(i).getId()));
            // As in the cache menu, one running row in the selection blocks the whole bulk delete.
            deleteReportItem.setDisable(anyRunning);
        });

        reportHistoryTable.setContextMenu(reportContextMenu);
    }

    // =========================================================================
    // LIFECYCLE OVERRIDES
    // =========================================================================
    /**
     * Warns the user if tasks are still running before closing.
     *
     * @return true to proceed with close, false to cancel.
     */
    @Override
    public boolean closeValidation() {
        // Only cache builds held in runningTasks trigger this confirmation. Export and compare
        // tasks in runningReportTasks are not counted in the warning.
        if (!runningTasks.isEmpty()) {
            Alert confirm = new Alert(Alert.AlertType.CONFIRMATION);
            confirm.setTitle("Tasks Running");
            confirm.setHeaderText("There are " + runningTasks.size() + " task(s) currently running.");
            confirm.setContentText("Closing the application now may result in incomplete data. Are you sure you want to close?");
            Optional<ButtonType> result = confirm.showAndWait();
            // Closing the dialog without pressing a button gives an empty Optional, which counts
            // as a refusal, so the window stays open.
            if (result.isEmpty() || result.get() != ButtonType.OK) {
                return false;
            }
        }
        // shutdownNow rejects further submissions and interrupts the worker threads. It returns at
        // once, without waiting for running tasks to finish.
        executorService.shutdownNow();
        try {
            // Settings are saved after the pool is shut down. A failure is only logged, and the
            // method returns true either way, so it never blocks the close.
            saveSettings();
        } catch (SQLException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
        return true;
    }

    /**
     * Called after the database login completes.
     */
    @Override
    public void postInitializeApplicationDatabase() {
        // Map file is now available — capture it
        mappingFile = (byte[]) databaseObjects.get("mappingFile");

        // The settings record holds the last-used folders for the file choosers. Any load failure
        // is logged, and defaults are used below.
        try {
            settings = DerbyDatabaseHelperV2.selectSettingsTable();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
        // From here on settings is non-null, so the folder lookups and saveSettings also work when
        // no stored settings could be read.
        if (settings == null) {
            settings = new ApplicationSettings();
        }

        // Reload tables now that the DB is ready
        loadConnectionTable();
        // The tables are loaded a second time because the first load in initialize may have run
        // before the database was ready.
        loadCachedDataTable();
        loadReportHistoryTable();
    }

    // =========================================================================
    // TABLE LOADERS
    // =========================================================================
    private void loadConnectionTable() {
        // On failure the user sees an alert and the table gets an empty list. The handlers then
        // mutate that list through connectionList.
        try {
            connectionList = DerbyDatabaseHelperV2.getConnectionsTable();
        } catch (Exception e) {
            connectionList = FXCollections.observableArrayList();
            showErrorAlert("Error loading connections", e.getMessage());
        }
        connectionTable.setItems(connectionList);
    }

    private void loadCachedDataTable() {
        try {
            List<CachedDataSet> sets = DerbyDatabaseCachedDataHelper.selectAll();
            // Each load creates a new list, and setItems at the end hands exactly this object to
            // the table. The handlers' later add and remove calls on cachedDataList then show up
            // in the table directly.
            cachedDataList = FXCollections.observableArrayList();
            for (CachedDataSet cds : sets) {
                cachedDataList.add(toCacheModel(cds));
            }
        } catch (Exception e) {
            cachedDataList = FXCollections.observableArrayList();
            showErrorAlert("Error loading cache history", e.getMessage());
        }
        cachedDataTable.setItems(cachedDataList);
    }

    /**
     * Same pattern as the cache loader: a new list is built from the stored rows, or is left empty
     * after an alert, and then set on the table.
     */
    private void loadReportHistoryTable() {
        try {
            List<ReportHistory> list = DerbyDatabaseReportHistoryHelper.selectAll();
            reportHistoryList = FXCollections.observableArrayList();
            for (ReportHistory rh : list) {
                reportHistoryList.add(toReportModel(rh));
            }
        } catch (Exception e) {
            reportHistoryList = FXCollections.observableArrayList();
            showErrorAlert("Error loading report history", e.getMessage());
        }
        reportHistoryTable.setItems(reportHistoryList);
    }

    // =========================================================================
    // CONNECTION HANDLERS
    // =========================================================================
    public void menuAddConnection() {
        // The same edit dialog serves add, edit and copy. The map file is handed to it before
        // showAndWait. Nothing is inserted unless the dialog reports OK.
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(
                    "/com/galtavo/application/e1dataselectionanalyzer/JdeConnectionEditFXML.fxml"));
            Parent root = loader.load();
            JdeConnectionEditFXMLController controller = loader.getController();
            controller.setMappingFile(mappingFile);
            Stage dialog = createDialog(root, "New Connection");
            dialog.showAndWait();
            if (controller.isOkClicked()) {
                ConnectionSettingsV2 newConn = controller.getConnection();
                DerbyDatabaseHelperV2.insertConnection(newConn);
                // Reloading from the database, rather than adding a row locally, shows the
                // connection as the insert stored it.
                loadConnectionTable();
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error opening New Connection dialog", e.getMessage());
        }
    }

    public void menuEditConnection() {
        ConnectionTableModelV2 selected = connectionTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("connection");
            return;
        }
        try {
            // Connections are looked up by name, so the name links the table row to the stored
            // settings. If the lookup returns null, setData is skipped and the dialog opens
            // without stored values.
            ConnectionSettingsV2 settings = DerbyDatabaseHelperV2.selectConnectionV2(selected.getName());
            FXMLLoader loader = new FXMLLoader(getClass().getResource(
                    "/com/galtavo/application/e1dataselectionanalyzer/JdeConnectionEditFXML.fxml"));
            Parent root = loader.load();
            JdeConnectionEditFXMLController controller = loader.getController();
            controller.setMappingFile(mappingFile);
            if (settings != null) {
                controller.setData(settings);
            }
            Stage dialog = createDialog(root, "Edit Connection");
            dialog.showAndWait();
            if (controller.isOkClicked()) {
                DerbyDatabaseHelperV2.updateConnection(controller.getConnection());
                loadConnectionTable();
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error opening Edit Connection dialog", e.getMessage());
        }
    }

    public void menuCopyConnection() {
        ConnectionTableModelV2 selected = connectionTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("connection");
            return;
        }
        try {
            ConnectionSettingsV2 original = DerbyDatabaseHelperV2.selectConnectionV2(selected.getName());
            FXMLLoader loader = new FXMLLoader(getClass().getResource(
                    "/com/galtavo/application/e1dataselectionanalyzer/JdeConnectionEditFXML.fxml"));
            Parent root = loader.load();
            JdeConnectionEditFXMLController controller = loader.getController();
            controller.setMappingFile(mappingFile);
            if (original != null) {
                // Only the loaded in-memory copy loses its name, so the user must enter a new one
                // before insertConnection stores it as a separate connection.
                original.setName(""); // Force new name entry
                controller.setData(original);
            }
            Stage dialog = createDialog(root, "Copy Connection");
            dialog.showAndWait();
            if (controller.isOkClicked()) {
                DerbyDatabaseHelperV2.insertConnection(controller.getConnection());
                loadConnectionTable();
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error opening Copy Connection dialog", e.getMessage());
        }
    }

    public void menuDeleteConnection() {
        ConnectionTableModelV2 selected = connectionTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("connection");
            return;
        }
        Alert confirm = new Alert(Alert.AlertType.CONFIRMATION);
        confirm.setTitle("Delete Connection");
        confirm.setHeaderText("Delete connection: " + selected.getName() + "?");
        confirm.setContentText("This will also delete all cached data associated with this connection. This cannot be undone.");
        Optional<ButtonType> result = confirm.showAndWait();
        // Only an explicit OK proceeds. The cache table is reloaded too, because the confirmation
        // says the connection's cached data goes with it.
        if (result.isPresent() && result.get() == ButtonType.OK) {
            try {
                DerbyDatabaseHelperV2.deleteConnectionV2(selected.getName());
                loadConnectionTable();
                loadCachedDataTable();
            } catch (Exception e) {
                showErrorAlert("Error deleting connection", e.getMessage());
            }
        }
    }

    // =========================================================================
    // CACHE BUILD HANDLERS
    // =========================================================================
    public void cacheGenerateFull() {

        // ---- Populate connection list ----
        ObservableList<String> connNames = FXCollections.observableArrayList();
        // The dialog needs at least one connection to offer. With none loaded, the no-selection
        // warning is shown and nothing else happens.
        if (connectionList != null) {
            connectionList.forEach(c -> connNames.add(c.getName()));
        }
        if (connNames.isEmpty()) {
            showNoSelectionAlert("connection");
            return;
        }

        // ---- Pre-select connection if one is selected in the table ----
        ConnectionTableModelV2 selected = connectionTable.getSelectionModel().getSelectedItem();

        // ---- Show prompt dialog ----
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(
                    "/com/galtavo/application/e1dataselectionanalyzer/RefreshPromptFXML.fxml"));
            Parent root = loader.load();
            RefreshPromptFXMLController controller = loader.getController();
            // The connection selected in the table, if any, is passed as the dialog's initial
            // choice; otherwise null is passed.
            controller.setConnections(connNames, selected != null ? selected.getName() : null);
            Stage dialog = createDialog(root, "Generate Local Cache");
            dialog.showAndWait();

            if (!controller.isOkClicked()) {
                return;
            }

            String connName = controller.getSelectedConnectionName();
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(connName);
            // The connection type is taken from the in-memory table row, not from the stored
            // settings. A missing row or a null type becomes an empty string, which later fails
            // the 'E1 XML' checks of the context menu.
            ConnectionTableModelV2 selectedConnModel = connectionList.stream()
                    .filter(c -> c.getName().equals(connName)).findFirst().orElse(null);
            String connectionType = selectedConnModel != null && selectedConnModel.getConnectionType() != null
                    ? selectedConnModel.getConnectionType() : "";
            String systemCode = controller.getSystemCode();
            int objectType = controller.getObjectType();
            String description = controller.getDescription();

            // ---- Insert history row to get cacheId ----
            long cacheId = DerbyDatabaseCachedDataHelper.insertCacheStart(
                    connName, systemCode, objectType, connectionType, description);

            // Set the ds table name based on the cache ID
            String tableName = "ds" + cacheId;
            // The history row is inserted first because its generated id names the data tables: id
            // 17 gives 'ds17'. The name is written back so that later exports, compares, resumes
            // and deletes find the same tables.
            DerbyDatabaseCachedDataHelper.updateTableName(cacheId, tableName);

            // Add row to the UI table
            CachedDataTableModel cacheModel = new CachedDataTableModel(cacheId, connName, systemCode, String.valueOf(objectType));
            cacheModel.setConnectionType(connectionType);
            cacheModel.setDescription(description != null ? description : "");
            cacheModel.setDsTableName(tableName);
            // Index 0 puts the new build at the top of the history table, and the bind helpers
            // update this same row object while the task runs.
            cachedDataList.add(0, cacheModel);

            // ---- Override the dsTableName in the connection settings ----
            connectionSettings.setDsTableNameOverride(tableName);

            // ---- Drop and recreate per-cache ds tables ----
            Connection derbyConn = DerbyDatabaseHelperV2.openEmbeddedDatabase();
            // Dropping before creating means the tables always start empty, even if tables with
            // this name are left over in the database. The Derby connection opened above stays
            // open because the task receives it for its own writes.
            try (Statement stmt = derbyConn.createStatement()) {
                DerbyDatabaseDataSelection.dropDataSelectionTables(stmt, tableName);
                DerbyDatabaseDataSelection.createDataSelectionTables(stmt, tableName);
            }

            // ---- Build RefreshSelection and launch task ----
            RefreshSelection selections = new RefreshSelection();
            // Only the system code narrows this full build. The object type from the dialog is
            // stored on the history row and the UI row, but it is not part of the selection.
            selections.setSystemCodes(systemCode);

            TaskRefreshLocalDataSelection task = new TaskRefreshLocalDataSelection();
            task.setE1Connection(connectionSettings);
            task.setEmbeddedConnection(derbyConn);
            task.setSelections(selections);
            task.setMappingFile(mappingFile);

            task.setCacheId(cacheId);
            // Binding happens before submit so the completion handlers exist before the task can
            // finish. The map entry is added before submit for the same reason, so that even an
            // immediate failure finds and removes it.
            bindTaskToModel(task, cacheModel, cacheId);
            runningTasks.put(cacheId, task);
            executorService.submit(task);

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error starting Generate Local Cache", e.getMessage());
        }
    }

    public void cacheGenerateFromCsv() {
        ConnectionTableModelV2 selected = connectionTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("connection");
            return;
        }
        // CSV builds are limited to E1 XML connections. Any other type stops here, before the file
        // chooser opens.
        if (!"E1 XML".equals(selected.getConnectionType())) {
            showErrorAlert("Generate from CSV", "The data selections of a CSV list are read over E1 XML: select an E1 XML connection.");
            return;
        }

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Select CSV File");
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV Files", "*.csv"));
        File csvFile = fileChooser.showOpenDialog(connectionTable.getScene().getWindow());
        if (csvFile == null) {
            return;
        }

        try {
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(selected.getName());

            // ---- Prompt for description ----
            java.time.format.DateTimeFormatter dtf
                    = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
            // The default description is the connection name followed by the current time in
            // MM/dd/yyyy HH:mm:ss form. The user may overwrite it in the text field.
            String defaultDesc = selected.getName() + " " + java.time.LocalDateTime.now().format(dtf);
            TextField descField = new TextField(defaultDesc);
            descField.setPrefWidth(350);
            HBox descBox = new HBox(10, new Label("Description:"), descField);
            descBox.setAlignment(Pos.CENTER_LEFT);

            Alert descAlert = new Alert(Alert.AlertType.CONFIRMATION);
            descAlert.setTitle("Generate from CSV");
            descAlert.setHeaderText("Enter a description for this cache build");
            descAlert.getDialogPane().setContent(descBox);
            // A closed dialog gives an empty Optional, which is mapped to CANCEL, so only OK
            // continues. Nothing has been written to the database up to this point.
            if (descAlert.showAndWait().orElse(ButtonType.CANCEL) != ButtonType.OK) {
                return;
            }
            String description = descField.getText();

            // ---- Insert cache history row ----
            long cacheId = DerbyDatabaseCachedDataHelper.insertCacheStart(
                    selected.getName(), "CSV", 0, selected.getConnectionType(), description);

            // Set the ds table name based on the cache ID
            String tableName = "ds" + cacheId;
            // The history row records 'CSV' as its system code and 0 as its object type, and the
            // UI row shows an empty object type. As in the full build, the row id names the
            // tables: id 5 gives 'ds5'.
            DerbyDatabaseCachedDataHelper.updateTableName(cacheId, tableName);

            CachedDataTableModel cacheModel = new CachedDataTableModel(cacheId, selected.getName(), "CSV", "");
            cacheModel.setConnectionType(selected.getConnectionType() != null ? selected.getConnectionType() : "");
            cacheModel.setDescription(description != null ? description : "");
            cacheModel.setDsTableName(tableName);
            cachedDataList.add(0, cacheModel);

            // ---- Override the dsTableName in the connection settings ----
            connectionSettings.setDsTableNameOverride(tableName);

            // Drop and recreate per-cache ds tables
            Connection derbyConn = DerbyDatabaseHelperV2.openEmbeddedDatabase();
            try (java.sql.Statement stmt = derbyConn.createStatement()) {
                DerbyDatabaseDataSelection.dropDataSelectionTables(stmt, tableName);
                DerbyDatabaseDataSelection.createDataSelectionTables(stmt, tableName);
            }

            // The import task gets the chosen file together with the same per-cache override, open
            // Derby connection, map file and cache id as the other builds.
            TaskImportObjectVersions task = new TaskImportObjectVersions();
            task.setConnectionSettings(connectionSettings);
            task.setDerby(derbyConn);
            task.setImportFile(csvFile);
            task.setMappingFile(mappingFile);

            task.setCacheId(cacheId);
            bindTaskToModel(task, cacheModel, cacheId);
            runningTasks.put(cacheId, task);
            executorService.submit(task);

        } catch (Exception e) {
            showErrorAlert("Error starting Import from CSV", e.getMessage());
        }
    }

    public void cacheGenerateFromObjectList() {
        ConnectionTableModelV2 selected = connectionTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("connection");
            return;
        }

        try {
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(selected.getName());
            // A connection missing from storage is reported here instead of being passed as null
            // into the shared builder.
            if (connectionSettings == null) {
                showErrorAlert("Connection Error", "Connection not found: " + selected.getName());
                return;
            }
            // Both object-list entry points end in buildCacheFromObjectList. They differ only in
            // where the connection name and type come from: this one uses the connections table,
            // the context-menu entry the selected cache row.
            buildCacheFromObjectList(connectionSettings, selected.getConnectionType());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error starting Build Cache from Object List", e.getMessage());
        }
    }

    /**
     * Context-menu entry: build a new cache from an object list, using the
     * connection of the cache that was right-clicked in the history table.
     */
    private void buildCacheFromObjectListFromCache() {
        CachedDataTableModel selected = cachedDataTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("cache");
            return;
        }

        try {
            // The cache row's stored connection name selects the settings. A connection deleted
            // after the cache was built ends in the 'Connection not found' alert.
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(selected.getConnectionName());
            if (connectionSettings == null) {
                showErrorAlert("Connection Error", "Connection not found: " + selected.getConnectionName());
                return;
            }
            buildCacheFromObjectList(connectionSettings, selected.getConnectionType());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error starting Build Cache from Object List", e.getMessage());
        }
    }

    /**
     * Shared helper: opens the object-list prompt dialog for the given
     * connection and starts the task.
     */
    private void buildCacheFromObjectList(ConnectionSettingsV2 connectionSettings, String connTypeText) {
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(
                    "/com/galtavo/application/e1dataselectionanalyzer/ObjectListPromptFXML.fxml"));
            Parent root = loader.load();
            ObjectListPromptFXMLController controller = loader.getController();
            controller.setConnection(connectionSettings);
            Stage dialog = createDialog(root, "Build Cache from Object List");
            dialog.showAndWait();

            // Cancelling the dialog leaves nothing behind, since no history row or tables exist
            // until after this check.
            if (!controller.isOkClicked()) {
                return;
            }

            List<ObjectVersionData> targetList = controller.getObjectList();
            // An empty object list is rejected after OK, still before any history row is written.
            if (targetList.isEmpty()) {
                showErrorAlert("No Objects", "Please enter at least one object.");
                return;
            }

            String description = controller.getDescription();
            // The history row records 'Custom' as its system code and 0 as its object type. A null
            // connection type becomes an empty string here and on the UI row.
            long cacheId = DerbyDatabaseCachedDataHelper.insertCacheStart(
                    connectionSettings.getName(), "Custom", 0,
                    connTypeText != null ? connTypeText : "", description);

            String tableName = "ds" + cacheId;
            DerbyDatabaseCachedDataHelper.updateTableName(cacheId, tableName);

            CachedDataTableModel cacheModel = new CachedDataTableModel(cacheId, connectionSettings.getName(), "Custom", "0");
            cacheModel.setConnectionType(connTypeText != null ? connTypeText : "");
            cacheModel.setDescription(description != null ? description : "");
            cacheModel.setDsTableName(tableName);
            cachedDataList.add(0, cacheModel);

            connectionSettings.setDsTableNameOverride(tableName);

            Connection derbyConn = DerbyDatabaseHelperV2.openEmbeddedDatabase();
            try (Statement stmt = derbyConn.createStatement()) {
                DerbyDatabaseDataSelection.dropDataSelectionTables(stmt, tableName);
                DerbyDatabaseDataSelection.createDataSelectionTables(stmt, tableName);
            }

            TaskRefreshLocalDataSelection task = new TaskRefreshLocalDataSelection();
            task.setE1Connection(connectionSettings);
            task.setEmbeddedConnection(derbyConn);
            task.setMappingFile(mappingFile);
            task.setCacheId(cacheId);
            // No RefreshSelection is set for this build. Instead the task gets the explicit object
            // and version list from the dialog as its target.
            task.setTargetVersionList(targetList);

            bindTaskToModel(task, cacheModel, cacheId);
            runningTasks.put(cacheId, task);
            executorService.submit(task);

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error starting Build Cache from Object List", e.getMessage());
        }
    }

    /**
     * Menu-item handler: build a new cache using the same objects/versions as
     * the selected completed cache.
     */
    public void cacheBuildSameVersions() {
        // The menu handler and the context-menu entry share one path, and both read the cache
        // table's current selection.
        buildWithSameVersions();
    }

    /**
     * Context-menu entry: build a new cache using the same objects/versions as
     * the selected completed cache.
     */
    private void buildWithSameVersions() {
        CachedDataTableModel selected = cachedDataTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("cache");
            return;
        }

        try {
            // ---- Look up connection settings ----
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(selected.getConnectionName());
            if (connectionSettings == null) {
                showErrorAlert("Connection Error", "Connection not found: " + selected.getConnectionName());
                return;
            }
            // Determine source ds table name
            String srcTableName = selected.getDsTableName();
            // Rows without a stored table name fall back to the name
            // ConnectionSettingsV2.getDsTableName derives from the connection. The same fallback
            // recurs in the other handlers that read a cache's tables.
            if (srcTableName == null || srcTableName.isEmpty()) {
                srcTableName = ConnectionSettingsV2.getDsTableName(selected.getConnectionName());
            }

            // ---- Query source table for its versions ----
            List<ObjectVersionData> versions;
            // This connection only reads the source versions, and finally closes it even if the
            // query throws. The task is given a separate connection further down.
            Connection derbyConn = DerbyDatabaseHelperV2.openEmbeddedDatabase();
            try {
                versions = DerbyDatabaseDataSelection.selectAllVersionsAsList(derbyConn, srcTableName);
            } finally {
                derbyConn.close();
            }
            // A source cache without versions stops here, before any history row is created.
            if (versions.isEmpty()) {
                showErrorAlert("No Versions", "No versions found in the selected cache.");
                return;
            }

            // ---- Prompt for description ----
            java.time.format.DateTimeFormatter dtf
                    = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
            String srcDesc = selected.getDescription();
            String defaultDesc;
            // The default description counts up a trailing number: 'Run 7' becomes 'Run 08',
            // 'Load-12' becomes 'Load-13', and 'Baseline' becomes 'Baseline 01'. The greedy first
            // group keeps everything before the last space or hyphen that directly precedes the
            // final digits.
            if (srcDesc != null && !srcDesc.isBlank()) {
                String trimmed = srcDesc.trim();
                java.util.regex.Matcher m = java.util.regex.Pattern
                        .compile("^(.*)([ -])([0-9]+)$").matcher(trimmed);
                if (m.matches()) {
                    // The number is padded to at least two digits, so 99 becomes 100. A digit run
                    // too long for an int makes parseInt throw NumberFormatException, which the
                    // outer catch shows as an error alert.
                    int n = Integer.parseInt(m.group(3)) + 1;
                    defaultDesc = m.group(1) + m.group(2) + String.format("%02d", n);
                } else {
                    defaultDesc = trimmed + " 01";
                }
            } else {
                // With no source description, the default is the connection name plus the current
                // time, as for CSV builds.
                defaultDesc = selected.getConnectionName() + " "
                        + java.time.LocalDateTime.now().format(dtf);
            }

            TextField descField = new TextField(defaultDesc);
            descField.setPrefWidth(350);
            HBox descBox = new HBox(10, new Label("Description:"), descField);
            descBox.setAlignment(Pos.CENTER_LEFT);

            Alert confirm = new Alert(Alert.AlertType.CONFIRMATION);
            confirm.setTitle("Build with Same Versions");
            confirm.setHeaderText("Build a new cache using " + versions.size()
                    + " version(s) from: " + selected.getConnectionName());
            confirm.getDialogPane().setContent(descBox);
            java.util.Optional<ButtonType> result = confirm.showAndWait();
            // Only OK continues. The source versions have been read by now, but nothing has been
            // written.
            if (result.isEmpty() || result.get() != ButtonType.OK) {
                return;
            }
            String description = descField.getText();

            // ---- Create new cache ----
            String connTypeText = selected.getConnectionType() != null ? selected.getConnectionType() : "";
            // The new cache is recorded as 'Custom' with object type 0, the same as an object-list
            // build, because it is driven by the explicit version list read above.
            long cacheId = DerbyDatabaseCachedDataHelper.insertCacheStart(
                    connectionSettings.getName(), "Custom", 0, connTypeText, description);
            String tableName = "ds" + cacheId;
            DerbyDatabaseCachedDataHelper.updateTableName(cacheId, tableName);

            CachedDataTableModel cacheModel = new CachedDataTableModel(cacheId, connectionSettings.getName(), "Custom", "0");
            cacheModel.setConnectionType(connTypeText);
            cacheModel.setDescription(description != null ? description : "");
            cacheModel.setDsTableName(tableName);
            cachedDataList.add(0, cacheModel);

            connectionSettings.setDsTableNameOverride(tableName);

            // A second Derby connection is opened for the task after the reading connection was
            // closed, and the task keeps it for its writes to the new tables.
            Connection newDerbyConn = DerbyDatabaseHelperV2.openEmbeddedDatabase();
            try (Statement stmt = newDerbyConn.createStatement()) {
                DerbyDatabaseDataSelection.dropDataSelectionTables(stmt, tableName);
                DerbyDatabaseDataSelection.createDataSelectionTables(stmt, tableName);
            }

            TaskRefreshLocalDataSelection task = new TaskRefreshLocalDataSelection();
            task.setE1Connection(connectionSettings);
            task.setEmbeddedConnection(newDerbyConn);
            task.setMappingFile(mappingFile);
            task.setCacheId(cacheId);
            // The versions read from the source table become the target list, so the new build
            // covers the same object versions as the selected cache.
            task.setTargetVersionList(versions);

            bindTaskToModel(task, cacheModel, cacheId);
            runningTasks.put(cacheId, task);
            executorService.submit(task);

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error starting Build with Same Versions", e.getMessage());
        }
    }

    /**
     * Context-menu entry: resume the incomplete (In Progress) build of the cache
     * history row that was right-clicked.
     */
    private void resumeIncompleteBuildFromCache() {
        CachedDataTableModel selected = cachedDataTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("cache");
            return;
        }
        // The selected row is passed along so that its own cache is resumed, and not the cache the
        // connection lookup would find.
        resumeIncompleteForConnection(selected.getConnectionName(), selected);
    }

    /**
     * Menu-item handler: resume an incomplete (In Progress) build for the
     * connection selected in the connections table.
     */
    public void cacheResumeIncomplete() {
        ConnectionTableModelV2 selected = connectionTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("connection");
            return;
        }
        // As with CSV builds, resuming is limited to E1 XML connections. The context-menu entry
        // enforces the same rule through its enable checks.
        if (!"E1 XML".equals(selected.getConnectionType())) {
            showErrorAlert("Resume Incomplete", "An incomplete build is resumed over E1 XML: select an E1 XML connection.");
            return;
        }
        // null means no particular row, so resumeIncompleteForConnection asks findInProgress for
        // the connection's in-progress cache.
        resumeIncompleteForConnection(selected.getName(), null);
    }

    /**
     * Resumes the cache of the selected row, or without one the newest in-progress cache of the
     * connection.
     */
    private void resumeIncompleteForConnection(String connectionName, CachedDataTableModel selectedCache) {
        try {
            // ---- Find the in-progress cache ----
            CachedDataSet inProgressDs = selectedCache != null
                    ? DerbyDatabaseCachedDataHelper.selectById(selectedCache.getId())
                    : DerbyDatabaseCachedDataHelper.findInProgress(connectionName);
            // With a selected row the cache is loaded by id; otherwise findInProgress is asked for
            // the connection. Either lookup returning null ends here with an information notice
            // instead of an error.
            if (inProgressDs == null) {
                Alert alert = new Alert(Alert.AlertType.INFORMATION);
                alert.setTitle("Resume Incomplete");
                alert.setHeaderText("No incomplete cache found");
                alert.setContentText("There is no in-progress cache for the selected connection.");
                alert.showAndWait();
                return;
            }

            long cacheId = inProgressDs.getId();
            // A build still registered in runningTasks is not started a second time on the same
            // tables.
            if (runningTasks.containsKey(cacheId)) {
                showErrorAlert("Resume Incomplete", "The build of this cache is still running.");
                return;
            }

            // ---- The cache's row in the table, or a new one at the top; the task updates it ----
            CachedDataTableModel cacheModel = cachedDataList.stream()
                    .filter(m -> m.getId() == cacheId).findFirst().orElse(null);
            // An existing table row is reused so the live progress lands on it. Only a cache that
            // is not in the list gets a new row, built from its database record and placed at the
            // top.
            if (cacheModel == null) {
                cacheModel = toCacheModel(inProgressDs);
                cachedDataList.add(0, cacheModel);
            }

            // ---- Get connection settings & set ds table override ----
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(connectionName);
            String resumeTable = inProgressDs.getDsTableName();
            if (resumeTable == null || resumeTable.isEmpty()) {
                resumeTable = ConnectionSettingsV2.getDsTableName(connectionName);
            }
            // The override points the restart task at this cache's existing tables. Unlike a fresh
            // build, nothing is dropped or created here, so the rows already stored stay in place.
            connectionSettings.setDsTableNameOverride(resumeTable);

            Connection derbyConn = DerbyDatabaseHelperV2.openEmbeddedDatabase();

            // ---- Launch the restart task (tables are NOT recreated) ----
            TaskRefreshObjectVersionsRestart task = new TaskRefreshObjectVersionsRestart();
            task.setConnectionSettings(connectionSettings);
            task.setDerby(derbyConn);
            task.setMappingFile(mappingFile);
            task.setCacheId(cacheId);

            bindTaskToModel(task, cacheModel, cacheId);
            runningTasks.put(cacheId, task);
            executorService.submit(task);

        } catch (Exception e) {
            showErrorAlert("Error resuming incomplete cache", e.getMessage());
        }
    }

    // =========================================================================
    // EXPORT HANDLERS
    // =========================================================================
    public void exportDataSelection() {
        // The selection, possibly null, goes to the same export routine that the context menu
        // uses.
        doExportDataSelection(pickCachedData());
    }

    private void doExportDataSelection(CachedDataTableModel selectedCache) {
        if (selectedCache == null) {
            showNoSelectionAlert("cached data entry");
            return;
        }

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Save Export File");
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Excel Files", "*.xlsx"));
        // The chooser opens in the folder of the last Data Selection export if it still exists.
        // The chosen file's parent is saved right away, so the folder is remembered even if the
        // export is cancelled later.
        applyLastFolder(fileChooser, settings != null ? settings.getLastExportDselFolder() : null);
        File outputFile = fileChooser.showSaveDialog(cachedDataTable.getScene().getWindow());
        if (outputFile == null) {
            return;
        }
        if (settings != null) {
            settings.setLastExportDselFolder(outputFile.getParent());
            saveSettingsQuiet();
        }

        // ---- Sheet layout choice: single sheet or separate by system code ----
        ButtonType singleBtn = new ButtonType("Single Sheet");
        ButtonType separateBtn = new ButtonType("Separate by System Code");
        Alert modeAlert = new Alert(Alert.AlertType.CONFIRMATION);
        modeAlert.setTitle("Export Options");
        modeAlert.setHeaderText("Sheet Layout");
        modeAlert.setContentText("How should the data be organized in the workbook?");
        modeAlert.getButtonTypes().setAll(singleBtn, separateBtn, ButtonType.CANCEL);
        Optional<ButtonType> modeResult = modeAlert.showAndWait();
        // Cancel, or closing the dialog, stops here. The history row is only written after this
        // choice.
        if (modeResult.isEmpty() || modeResult.get() == ButtonType.CANCEL) {
            return;
        }
        // Only the 'Separate by System Code' button gives true. Single Sheet gives false.
        boolean separateBySystemCode = modeResult.get() == separateBtn;

        try {
            // ---- Insert report history row ----
            String exportCacheInfo = selectedCache.getConnectionName()
                    + " [" + selectedCache.getSystemCode() + "]";
            // The cache info shown in the report table has the form 'connection [system code]',
            // e.g. 'DEV [CSV]' for a CSV build on connection DEV.
            long reportId = DerbyDatabaseReportHistoryHelper.insertReportStart(
                    "Export Data Selection", outputFile.getAbsolutePath(), exportCacheInfo);

            ReportHistoryTableModel reportModel = new ReportHistoryTableModel(
                    reportId, "Export Data Selection", outputFile.getAbsolutePath());
            reportModel.setCacheInfo(exportCacheInfo);
            // The new report row goes to the top, and bindReportTaskToModel updates this same
            // object while the export runs.
            reportHistoryList.add(0, reportModel);

            // ---- Build task ----
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(selectedCache.getConnectionName());
            // Override dsTableName so the task uses the correct per-cache table
            String exportTable = selectedCache.getDsTableName();
            if (exportTable == null || exportTable.isEmpty()) {
                exportTable = ConnectionSettingsV2.getDsTableName(selectedCache.getConnectionName());
            }
            // The override makes the export read this cache's own tables, e.g. 'ds17', instead of
            // the connection's derived default name.
            connectionSettings.setDsTableNameOverride(exportTable);
            TaskExportDataSelectionToXls task = new TaskExportDataSelectionToXls();
            task.setConnectionSettings(connectionSettings);
            task.setOutputFile(outputFile);
            task.setCacheId(selectedCache.getCacheId());
            task.setSystemCode(selectedCache.getSystemCode());
            task.setSeparateBySystemCode(separateBySystemCode);
            task.setReportHistoryId(reportId);

            // bindReportTaskToModel also registers the task in runningReportTasks before submit,
            // so Cancel Task is available as soon as the task is queued.
            bindReportTaskToModel(task, reportModel, reportId);
            executorService.submit(task);

        } catch (Exception e) {
            showErrorAlert("Error starting Export Data Selection", e.getMessage());
        }
    }

    /**
     * Menu-item handler: export the versions flagged with an error in the
     * selected cache.
     */
    public void exportErrorVersions() {
        // pickCachedData has already shown the no-selection alert when it returns null.
        CachedDataTableModel selectedCache = pickCachedData();
        if (selectedCache == null) {
            return;
        }

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Save Error Versions File");
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Excel Files", "*.xlsx"));
        applyLastFolder(fileChooser, settings != null ? settings.getLastExportErrorsFolder() : null);
        File outputFile = fileChooser.showSaveDialog(cachedDataTable.getScene().getWindow());
        if (outputFile == null) {
            return;
        }
        if (settings != null) {
            settings.setLastExportErrorsFolder(outputFile.getParent());
            saveSettingsQuiet();
        }

        try {
            String cacheInfo = selectedCache.getConnectionName() + " [" + selectedCache.getSystemCode() + "]";
            long reportId = DerbyDatabaseReportHistoryHelper.insertReportStart(
                    "Export Error Versions", outputFile.getAbsolutePath(), cacheInfo);

            ReportHistoryTableModel reportModel = new ReportHistoryTableModel(
                    reportId, "Export Error Versions", outputFile.getAbsolutePath());
            reportModel.setCacheInfo(cacheInfo);
            reportHistoryList.add(0, reportModel);

            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(selectedCache.getConnectionName());
            String exportTable = selectedCache.getDsTableName();
            if (exportTable == null || exportTable.isEmpty()) {
                exportTable = ConnectionSettingsV2.getDsTableName(selectedCache.getConnectionName());
            }
            connectionSettings.setDsTableNameOverride(exportTable);
            // The error export reads the same per-cache table override as the full export, and it
            // is registered and bound to its report row in the same way.
            TaskExportErrorVersions task = new TaskExportErrorVersions(connectionSettings, outputFile, reportId, null);

            bindReportTaskToModel(task, reportModel, reportId);
            executorService.submit(task);

        } catch (Exception e) {
            showErrorAlert("Error starting Export Error Versions", e.getMessage());
        }
    }

    // =========================================================================
    // COMPARE HANDLERS
    // =========================================================================
    public void CompareReport() {
        // Both menu variants start without a preselected cache and with the diff-only choice off.
        // The user can still switch diff-only on in the dialog.
        startCompareTask(false, false, null);
    }

    public void CompareReportCustom() {
        startCompareTask(false, true, null);
    }

    /**
     * Placeholder for the online compare; shows a "Coming Soon" notice.
     */
    public void onlineCompareLocalData() {
        // Only an information notice is shown; no task is started.
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle("Online Compare");
        alert.setHeaderText("Coming Soon");
        alert.setContentText("Online Compare functionality is coming soon.");
        alert.showAndWait();
    }

    /**
     * Shows the compare-selection dialog and launches the appropriate task.
     *
     * @param diffOnly true = diff report, false = full compare
     * @param custom if true, runs the custom (object-list) compare
     * @param preSelectedCache the cache row that was right-clicked (may be
     * null)
     */
    private void startCompareTask(boolean diffOnly, boolean custom, CachedDataTableModel preSelectedCache) {
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(
                    "/com/galtavo/application/e1dataselectionanalyzer/ComparePromptFXML.fxml"));
            Parent root = loader.load();
            ComparePromptFXMLController controller = loader.getController();

            // Populate the cache selectors with completed local caches only
            List<CachedDataSet> completed = DerbyDatabaseCachedDataHelper.selectAllCompleted();
            // Only the caches that selectAllCompleted returns are offered in the left and right
            // selectors.
            controller.setAvailableCaches(completed);
            // Loader lets the dialog reload the list of completed caches
            controller.setCacheLoader(() -> {
                try {
                    return DerbyDatabaseCachedDataHelper.selectAllCompleted();
                } catch (java.sql.SQLException ex) {
                    // If reloading throws SQLException, the loader returns the list read when the
                    // dialog opened, so the selectors keep their content instead of failing.
                    return completed;
                }
            });
            // Preselect the right-clicked cache in the left selector (if any)
            if (preSelectedCache != null) {
                // The right-clicked row is matched by id against the offered caches. A cache that
                // is not in that list is simply not preselected.
                completed.stream()
                        .filter(c -> c.getId() == preSelectedCache.getId())
                        .findFirst()
                        .ifPresent(controller::setInitialLeftCache);
            }

            Stage dialog = createDialog(root, custom ? "Custom Compare" : "Compare Data Selections");
            // The diffOnly argument only sets the dialog's starting state. The value actually used
            // is read back from the dialog after OK.
            controller.setInitialDiffOnly(diffOnly);
            dialog.showAndWait();

            if (!controller.isOkClicked()) {
                return;
            }

            diffOnly = controller.isDiffOnly();
            boolean separateBySystemCode = controller.isSeparateBySystemCode();

            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Save Compare Output File");
            fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Excel Files", "*.xlsx"));
            applyLastFolder(fileChooser, settings != null ? settings.getLastCompareFolder() : null);
            // As with the other exports, the output folder is remembered as soon as the file is
            // chosen.
            File outputFile = fileChooser.showSaveDialog(connectionTable.getScene().getWindow());
            if (outputFile == null) {
                return;
            }
            if (settings != null) {
                settings.setLastCompareFolder(outputFile.getParent());
                saveSettingsQuiet();
            }

            // ---- Get the two selected caches ----
            List<CachedDataSet> pairs = controller.getComparePairs();
            // getComparePairs is read as left at index 0 and right at index 1. Fewer than two
            // entries means a side was not chosen.
            if (pairs.size() < 2) {
                showErrorAlert("Compare Error", "Please select both left and right caches.");
                return;
            }
            CachedDataSet leftCds = pairs.get(0);
            CachedDataSet rightCds = pairs.get(1);

            ConnectionSettingsV2 leftConn = DerbyDatabaseHelperV2.selectConnectionV2(leftCds.getConnectionName());
            ConnectionSettingsV2 rightConn = DerbyDatabaseHelperV2.selectConnectionV2(rightCds.getConnectionName());
            // Both connections must still be stored. When both are missing, the message names the
            // left one.
            if (leftConn == null || rightConn == null) {
                String missing = leftConn == null ? leftCds.getConnectionName() : rightCds.getConnectionName();
                showErrorAlert("Compare Error", "Connection settings not found for: " + missing);
                return;
            }

            // ---- Set ds table name overrides for each side ----
            String leftTable = leftCds.getDsTableName();
            if (leftTable == null || leftTable.isEmpty()) {
                leftTable = ConnectionSettingsV2.getDsTableName(leftCds.getConnectionName());
            }
            String rightTable = rightCds.getDsTableName();
            if (rightTable == null || rightTable.isEmpty()) {
                rightTable = ConnectionSettingsV2.getDsTableName(rightCds.getConnectionName());
            }
            // Each side gets its own override, so the two sides can read two different caches of
            // the same connection.
            leftConn.setDsTableNameOverride(leftTable);
            rightConn.setDsTableNameOverride(rightTable);

            // ---- Guard: both caches must have actual data ----
            if (!custom && (!cacheTablesExist(leftTable) || !cacheTablesExist(rightTable))) {
                // A standard compare needs a readable '<table>ver' table on both sides, e.g.
                // 'ds8ver' and 'ds9ver'; the custom compare skips this check. The message names
                // the left cache if its table is missing, otherwise the right one.
                String missing = !cacheTablesExist(leftTable)
                        ? leftCds.getConnectionName() : rightCds.getConnectionName();
                showErrorAlert("Compare Error",
                        "No cache data found for: " + missing
                        + "\nPlease rebuild the cache for this connection before comparing.");
                return;
            }

            // ---- Insert report history row ----
            String taskType = custom ? "Custom Compare"
                    : diffOnly ? "Compare (Diff Only)" : "Compare All";
            // The task type is 'Custom Compare' for the custom variant. Otherwise it is 'Compare
            // (Diff Only)' or 'Compare All', depending on the dialog's diff choice. The cache info
            // reads 'LEFT vs RIGHT' by connection name.
            String compareCacheInfo = leftCds.getConnectionName() + " vs " + rightCds.getConnectionName();
            long reportId = DerbyDatabaseReportHistoryHelper.insertReportStart(
                    taskType, outputFile.getAbsolutePath(), compareCacheInfo);

            ReportHistoryTableModel reportModel = new ReportHistoryTableModel(
                    reportId, taskType, outputFile.getAbsolutePath());
            reportModel.setCacheInfo(compareCacheInfo);
            reportHistoryList.add(0, reportModel);

            // ---- Build task ----
            Task<?> task;
            // The custom compare asks for the pairs CSV only after the report row exists.
            // Cancelling this chooser therefore deletes the row from both the database and the
            // table.
            if (custom) {
                FileChooser csvChooser = new FileChooser();
                csvChooser.setTitle("Select Custom Pairs CSV");
                csvChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV Files", "*.csv"));
                applyLastFolder(csvChooser, settings != null ? settings.getLastCompareCsvFolder() : null);
                File customPairsFile = csvChooser.showOpenDialog(connectionTable.getScene().getWindow());
                if (customPairsFile == null) {
                    // No pairs file, no report: the history row written above is taken back.
                    DerbyDatabaseReportHistoryHelper.deleteById(reportId);
                    reportHistoryList.remove(reportModel);
                    return;
                }
                if (settings != null) {
                    settings.setLastCompareCsvFolder(customPairsFile.getParent());
                    saveSettingsQuiet();
                }
                task = new TaskExportCustomDataSelectionCompareToXls(
                        leftConn, rightConn, outputFile, customPairsFile, diffOnly, reportId, null);
            } else {
                TaskExportDataSelectionCompareToXls compareTask = new TaskExportDataSelectionCompareToXls(
                        leftConn, rightConn, outputFile, diffOnly, reportId, null);
                // The standard compare also receives each side's system code, the sheet layout
                // chosen in the dialog and each cache's build time.
                compareTask.setLeftSystemCode(leftCds.getSystemCode());
                compareTask.setRightSystemCode(rightCds.getSystemCode());
                compareTask.setSeparateBySystemCode(separateBySystemCode);
                compareTask.setLeftBuildDate(leftCds.getGeneratedDateTime());
                compareTask.setRightBuildDate(rightCds.getGeneratedDateTime());
                task = compareTask;
            }

            // One bind-and-submit path serves both compare variants, since task is typed as
            // Task<?>.
            bindReportTaskToModel(task, reportModel, reportId);
            executorService.submit(task);

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error starting compare task", e.getMessage());
        }
    }

    // =========================================================================
    // HELPER METHODS
    // =========================================================================
    /**
     * Returns the cached data entry selected in the cached data table,
     * showing an alert if none is selected.
     */
    private CachedDataTableModel pickCachedData() {
        // Returns the selection or null. The alert is shown here, so callers can simply return on
        // null.
        CachedDataTableModel selected = cachedDataTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("cached data entry");
        }
        return selected;
    }

    /**
     * Wires running task's progress / lifecycle callbacks to the cached data
     * table row so the GUI reflects live progress and final status. Removes
     * the task from runningTasks on completion.
     */
    private void bindTaskToModel(Task<?> task, CachedDataTableModel model, long cacheId) {
        // The start time is taken at binding, just before submit, so the duration includes any
        // wait for a pool thread. For example, 3,723,456 ms formats as 01:02:03.
        long startMs = System.currentTimeMillis();
        // Each change of the task's message becomes the row's progress text. runLater keeps the
        // write on the FX thread, whichever thread fires the change.
        task.messageProperty().addListener((obs, oldVal, newVal)
                -> Platform.runLater(() -> model.setProgress(newVal)));

        // The three terminal handlers mirror each other: they clear the progress, set the status
        // text, record the duration and remove the cache id from runningTasks. Removing the id
        // re-enables the row's menu items and drops the build from the close warning.
        task.setOnSucceeded(e -> Platform.runLater(() -> {
            model.setProgress("");
            model.setStatus("Complete");
            model.setDuration(formatDuration(System.currentTimeMillis() - startMs));
            runningTasks.remove(cacheId);
        }));

        task.setOnFailed(e -> Platform.runLater(() -> {
            model.setProgress("");
            model.setStatus("Failed");
            model.setDuration(formatDuration(System.currentTimeMillis() - startMs));
            runningTasks.remove(cacheId);
            Throwable ex = task.getException();
            // Only a failure raises an alert. A task without a stored exception shows 'Unknown
            // error'.
            showErrorAlert("Task Failed", ex != null ? ex.getMessage() : "Unknown error");
        }));

        // Cancelling through cancelCacheTask ends here. This handler updates the UI row and the
        // map; unlike the report variant, it does not write a status to the database.
        task.setOnCancelled(e -> Platform.runLater(() -> {
            model.setProgress("");
            model.setStatus("Cancelled");
            model.setDuration(formatDuration(System.currentTimeMillis() - startMs));
            runningTasks.remove(cacheId);
        }));
    }

    /**
     * Milliseconds are truncated to whole seconds before being split. 3,723,999 ms gives 3723 s,
     * i.e. 1 h 2 min 3 s, shown as '01:02:03'. Hours do not wrap, so 100 hours shows as
     * '100:00:00'.
     */
    private static String formatDuration(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /**
     * Wires an export/compare task's progress and lifecycle callbacks to
     * both the Report History table row and the runningReportTasks map so the
     * task can be cancelled from the context menu.
     */
    private void bindReportTaskToModel(Task<?> task, ReportHistoryTableModel model, long reportId) {
        // Unlike bindTaskToModel, this method does the map registration itself, so callers only
        // bind and submit.
        runningReportTasks.put(reportId, task);

        task.messageProperty().addListener((obs, oldVal, newVal)
                -> Platform.runLater(() -> model.setProgress(newVal)));

        // Every terminal handler removes the report id first, which disables Cancel Task and
        // re-enables Delete for the row, then clears the progress and sets the final status text.
        task.setOnSucceeded(e -> Platform.runLater(() -> {
            runningReportTasks.remove(reportId);
            model.setProgress("");
            model.setStatus("Complete");
        }));

        task.setOnFailed(e -> Platform.runLater(() -> {
            runningReportTasks.remove(reportId);
            model.setProgress("");
            model.setStatus("Failed");
            Throwable ex = task.getException();
            // Failures raise an alert with the task's exception message, or 'Unknown error' when
            // none is stored.
            showErrorAlert("Report Task Failed", ex != null ? ex.getMessage() : "Unknown error");
        }));

        task.setOnCancelled(e -> Platform.runLater(() -> {
            runningReportTasks.remove(reportId);
            model.setProgress("");
            model.setStatus("Cancelled");
            try {
                // The cancel path also stores ReportHistory.CANCELLED for the row. If that write
                // fails it is only logged, and the UI still shows 'Cancelled'.
                DerbyDatabaseReportHistoryHelper.updateStatus(reportId, ReportHistory.CANCELLED);
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Could not update cancelled status", ex);
            }
        }));
    }

    /**
     * Creates a modal Stage for a sub-dialog, owned by the main window.
     */
    private Stage createDialog(Parent root, String title) {
        Stage dialog = new Stage();
        dialog.setTitle(title);
        dialog.initModality(Modality.APPLICATION_MODAL);
        // During initialize the table has no scene yet, so an owner is set only when a window
        // exists. The dialog is application-modal either way, and the callers' showAndWait blocks
        // until it closes.
        if (connectionTable.getScene() != null && connectionTable.getScene().getWindow() != null) {
            dialog.initOwner(connectionTable.getScene().getWindow());
        }
        dialog.setScene(new Scene(root));
        return dialog;
    }

    /**
     * Null text fields from the database record become empty strings, so the table cells and the
     * string checks in the context menu get text.
     */
    private CachedDataTableModel toCacheModel(CachedDataSet cds) {
        CachedDataTableModel m = new CachedDataTableModel();
        m.setId(cds.getId());
        m.setConnectionName(cds.getConnectionName() != null ? cds.getConnectionName() : "");
        m.setConnectionType(cds.getConnectionType() != null ? cds.getConnectionType() : "");
        m.setStarted(cds.getGeneratedDateTime() != null ? cds.getGeneratedDateTime().toString() : "");
        m.setSystemCode(cds.getSystemCode() != null ? cds.getSystemCode() : "");
        m.setObjectType(cds.getObjectTypeText());
        m.setStatus(cds.getStatusText());
        m.setDescription(cds.getDescription() != null ? cds.getDescription() : "");
        m.setDsTableName(cds.getDsTableName() != null ? cds.getDsTableName() : "");
        // The stored duration is in seconds and uses the same layout as formatDuration. 3661 s
        // shows as 01:01:01. A value of zero or less leaves the duration cell unset.
        if (cds.getDurationSeconds() > 0) {
            long s = cds.getDurationSeconds();
            m.setDuration(String.format("%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60));
        }
        return m;
    }

    private ReportHistoryTableModel toReportModel(ReportHistory rh) {
        // Null fields become empty strings, as in toCacheModel. The start time is shown through
        // its toString form.
        ReportHistoryTableModel m = new ReportHistoryTableModel();
        m.setId(rh.getId());
        m.setTaskType(rh.getTaskType() != null ? rh.getTaskType() : "");
        m.setCacheInfo(rh.getCacheInfo() != null ? rh.getCacheInfo() : "");
        m.setStarted(rh.getStartDateTime() != null ? rh.getStartDateTime().toString() : "");
        m.setOutputFolder(rh.getOutputFolder() != null ? rh.getOutputFolder() : "");
        m.setStatus(rh.getStatusText());
        return m;
    }

    /**
     * Sets the FileChooser's initial directory to the given folder if it
     * exists; does nothing otherwise.
     */
    private void applyLastFolder(FileChooser chooser, String lastFolder) {
        // A stored folder that no longer exists, or that names a file, is ignored, and the chooser
        // keeps its default starting folder.
        if (lastFolder != null && !lastFolder.isEmpty()) {
            File dir = new File(lastFolder);
            if (dir.exists() && dir.isDirectory()) {
                chooser.setInitialDirectory(dir);
            }
        }
    }

    /**
     * Persists settings quietly after a file-chooser selection, logging any
     * error as a warning rather than surfacing an alert.
     */
    private void saveSettingsQuiet() {
        // This is used right after a file choice, so a failed save never interrupts the export or
        // compare that follows. It only leaves a warning in the log.
        try {
            saveSettings();
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Could not save settings after file chooser selection.", e);
        }
    }

    /**
     * The item type is inserted into both header and text, e.g. 'No cache entry selected'.
     */
    private void showNoSelectionAlert(String itemType) {
        Alert alert = new Alert(Alert.AlertType.WARNING);
        alert.setTitle("No Selection");
        alert.setHeaderText("No " + itemType + " selected");
        alert.setContentText("Please select a " + itemType + " from the table first.");
        alert.showAndWait();
    }

    /**
     * Handlers pass exception messages here. A null message is replaced by the generic fallback
     * sentence, so the alert never shows an empty body.
     */
    private void showErrorAlert(String header, String message) {
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle("Error");
        alert.setHeaderText(header);
        alert.setContentText(message != null ? message : "An unexpected error occurred.");
        alert.showAndWait();
    }

    @FXML
    private void about() {
        // Hooked from FXML and passed on to the inherited about action.
        aboutAction();
    }

    /**
     * Delete one or more selected cache entries — removes the history
     * row(s) and drops the corresponding ds tables in Derby.
     */
    private void deleteCacheEntry() {
        // The indices are copied so the loop works on a fixed snapshot. Indices outside the
        // current list are skipped below.
        List<Integer> selectedIndices = new ArrayList<>(cachedDataTable.getSelectionModel().getSelectedIndices());
        if (selectedIndices.isEmpty()) {
            showNoSelectionAlert("cache entry");
            return;
        }

        List<CachedDataTableModel> selected = new ArrayList<>();
        for (int i : selectedIndices) {
            if (i >= 0 && i < cachedDataList.size()) {
                selected.add(cachedDataList.get(i));
            }
        }
        if (selected.isEmpty()) {
            showNoSelectionAlert("cache entry");
            return;
        }

        // The title and header change with the count: one row gives 'Delete 1 cache entry?', three
        // give 'Delete 3 cache entries?'.
        int count = selected.size();
        Alert confirm = new Alert(Alert.AlertType.CONFIRMATION);
        confirm.setTitle("Delete Cache" + (count > 1 ? "s" : ""));
        confirm.setHeaderText("Delete " + count + " cache " + (count > 1 ? "entries" : "entry") + "?");
        confirm.setContentText("This will permanently delete the cached data. This cannot be undone.");
        Optional<ButtonType> result = confirm.showAndWait();
        if (result.isEmpty() || result.get() != ButtonType.OK) {
            return;
        }

        try {
            for (CachedDataTableModel item : selected) {
                // deleteByIdGetConnection removes the row and returns the connection name so
                // we can drop the dedicated Derby tables in the same pass.
                String connName = DerbyDatabaseCachedDataHelper.deleteByIdGetConnection(item.getId());
                // A null connection name skips only the table drop for that item. The item still
                // leaves the table through removeAll below.
                if (connName == null) {
                    continue;
                }

                // Only drop Derby tables when no task is running for this entry
                boolean itemIsBuilding = runningTasks.containsKey(item.getId());
                // While a build is still registered for the entry, its tables are left in place,
                // even though its history row has already been deleted.
                if (!itemIsBuilding) {
                    String tableName = item.getDsTableName();
                    if (tableName == null || tableName.isEmpty()) {
                        // Older rows without a stored table name fall back to the
                        // connection-derived name, as elsewhere.
                        tableName = ConnectionSettingsV2.getDsTableName(connName);
                    }
                    // Each drop opens and closes its own Derby connection through
                    // try-with-resources.
                    try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase();
                            Statement stmt = derby.createStatement()) {
                        DerbyDatabaseDataSelection.dropDataSelectionTables(stmt, tableName);
                    }
                }
            }
            // The UI rows are removed in one step after the loop. If an exception ends the loop
            // early, none of them are removed from the table.
            cachedDataList.removeAll(selected);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error deleting cache", e.getMessage());
        }
    }

    /**
     * Resume a previously cancelled build with the restart task on the same
     * cache tables.
     */
    private void resumeCancelledBuild() {
        CachedDataTableModel selected = cachedDataTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("cache entry");
            return;
        }

        try {
            // The cancelled cache's stored connection name selects the settings. A missing
            // connection stops here with an error alert.
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(selected.getConnectionName());
            if (connectionSettings == null) {
                showErrorAlert("Resume Cancelled Build", "Connection settings not found for: " + selected.getConnectionName());
                return;
            }

            // Override the ds table name for this cache
            String resumeTable = selected.getDsTableName();
            if (resumeTable == null || resumeTable.isEmpty()) {
                resumeTable = ConnectionSettingsV2.getDsTableName(selected.getConnectionName());
            }
            // The restart task works on the cache's existing tables. Nothing is dropped or created
            // first, so rows written before the cancellation remain.
            connectionSettings.setDsTableNameOverride(resumeTable);

            Connection derbyConn = DerbyDatabaseHelperV2.openEmbeddedDatabase();

            // Reset status to In Progress so the UI reflects the restart immediately
            long cacheId = selected.getId();
            // Status code 0 is stored along with the row's 'In Progress' text before the task
            // starts, so the cache reads as in progress in both the database and the table while
            // the task runs.
            DerbyDatabaseCachedDataHelper.updateStatus(cacheId, 0);
            selected.setStatus("In Progress");
            selected.setProgress("");

            TaskRefreshObjectVersionsRestart task = new TaskRefreshObjectVersionsRestart();
            task.setConnectionSettings(connectionSettings);
            task.setDerby(derbyConn);
            task.setMappingFile(mappingFile);

            task.setCacheId(cacheId);
            // The selected row itself is bound, so progress and the final status appear on the
            // cancelled entry and not on a new one.
            bindTaskToModel(task, selected, cacheId);
            runningTasks.put(cacheId, task);
            executorService.submit(task);

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error resuming cancelled build", e.getMessage());
        }
    }

    /**
     * Collect the errored versions of the selected cache and re-run
     * {@link TaskRefreshLocalDataSelection} for those versions only, into a
     * new cache entry.
     */
    private void retryErroredRecords() {
        CachedDataTableModel selected = cachedDataTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("cache entry");
            return;
        }

        try {
            ConnectionSettingsV2 connectionSettings = DerbyDatabaseHelperV2.selectConnectionV2(selected.getConnectionName());
            if (connectionSettings == null) {
                showErrorAlert("Retry Errored Records", "Connection settings not found for: " + selected.getConnectionName());
                return;
            }

            // Override the ds table name so we read from this cache's tables
            String retryTable = selected.getDsTableName();
            if (retryTable == null || retryTable.isEmpty()) {
                retryTable = ConnectionSettingsV2.getDsTableName(selected.getConnectionName());
            }
            // The override first points at the source cache so that the error query reads its
            // tables. Further down it is pointed at the new table.
            connectionSettings.setDsTableNameOverride(retryTable);

            // Open Derby
            Connection derbyConn = DerbyDatabaseHelperV2.openEmbeddedDatabase();

            // Collect all versions that are marked as errored
            List<ObjectVersionData> erroredVersions
                    = DerbyDatabaseDataSelection.selectVersionsWithError(derbyConn, retryTable);

            // Each early return closes the Derby connection, since it is handed to the task only
            // when a retry actually starts.
            if (erroredVersions.isEmpty()) {
                Alert alert = new Alert(Alert.AlertType.INFORMATION);
                alert.setTitle("Retry Errored Records");
                alert.setHeaderText("No errored records found");
                alert.setContentText("No records with errors were found in the selected cache.");
                alert.showAndWait();
                derbyConn.close();
                return;
            }

            // Confirm with the user before proceeding
            Alert confirm = new Alert(Alert.AlertType.CONFIRMATION);
            confirm.setTitle("Retry Errored Records");
            confirm.setHeaderText("Retry " + erroredVersions.size() + " errored record(s)?");
            confirm.setContentText("Errored records will be re-processed from E1 XML.");
            java.util.Optional<ButtonType> result = confirm.showAndWait();
            // Only OK continues. Up to here nothing has been written, and the source cache is
            // unchanged.
            if (result.isEmpty() || result.get() != ButtonType.OK) {
                derbyConn.close();
                return;
            }

            // ---- Create a NEW cache entry for this retry ----
            String retryDesc = (selected.getDescription() != null && !selected.getDescription().isEmpty())
                    ? "Retry: " + selected.getDescription()
                    : "Retry: " + selected.getConnectionName();
            // The retry becomes a new cache with the source's connection, system code and type and
            // with object type 0. Its description puts 'Retry: ' before the source description, or
            // before the connection name when the description is empty, e.g. 'Retry: Nightly run'.
            long cacheId = DerbyDatabaseCachedDataHelper.insertCacheStart(
                    selected.getConnectionName(), selected.getSystemCode(), 0, selected.getConnectionType(), retryDesc);

            // Set the ds table name based on the new cache ID
            String newTableName = "ds" + cacheId;
            DerbyDatabaseCachedDataHelper.updateTableName(cacheId, newTableName);

            // Add new row to UI
            CachedDataTableModel cacheModel = new CachedDataTableModel(cacheId, selected.getConnectionName(), selected.getSystemCode(), "");
            cacheModel.setConnectionType(selected.getConnectionType() != null ? selected.getConnectionType() : "");
            cacheModel.setDescription(retryDesc);
            cacheModel.setDsTableName(newTableName);
            cachedDataList.add(0, cacheModel);

            // Override connection settings to use the new table
            connectionSettings.setDsTableNameOverride(newTableName);

            // Create the new tables
            try (java.sql.Statement stmt = derbyConn.createStatement()) {
                // The new tables are created over the same connection that ran the error query.
                // The task then keeps that connection.
                DerbyDatabaseDataSelection.dropDataSelectionTables(stmt, newTableName);
                DerbyDatabaseDataSelection.createDataSelectionTables(stmt, newTableName);
            }

            // Launch the retry task with the specific error list
            TaskRefreshLocalDataSelection task = new TaskRefreshLocalDataSelection();
            task.setE1Connection(connectionSettings);
            task.setEmbeddedConnection(derbyConn);
            task.setMappingFile(mappingFile);
            task.setCacheId(cacheId);
            // setRetryVersions gives the task only the errored versions, e.g. 12 out of a
            // 500-version cache. The source cache keeps its rows.
            task.setRetryVersions(erroredVersions);

            bindTaskToModel(task, cacheModel, cacheId);
            runningTasks.put(cacheId, task);
            executorService.submit(task);

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error starting retry", e.getMessage());
        }
    }

    /**
     * Open the output folder of the selected report history entry in the OS
     * file manager.
     */
    private void openReportFolder() {
        ReportHistoryTableModel selected = reportHistoryTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("report history entry");
            return;
        }
        String outputPath = selected.getOutputFile();
        if (outputPath == null || outputPath.isEmpty()) {
            showErrorAlert("Open Folder", "No output path recorded for this report.");
            return;
        }
        try {
            // The folder is the parent of the stored output path. A bare file name has no parent,
            // which leads to the 'does not exist: null' message below.
            java.io.File folder = new java.io.File(outputPath).getParentFile();
            if (folder != null && folder.exists()) {
                // Opened off the FX thread: on Linux (GTK) Desktop.open called on it never returns.
                executorService.submit(() -> {
                    try {
                        java.awt.Desktop.getDesktop().open(folder);
                    } catch (Exception e) {
                        LOGGER.log(Level.WARNING, "Error opening folder", e);
                        // Errors from the worker thread are shown through runLater, because JavaFX
                        // alerts must be created on the FX application thread.
                        Platform.runLater(() -> showErrorAlert("Open Folder", e.getMessage()));
                    }
                });
            } else {
                showErrorAlert("Open Folder", "Output folder does not exist: " + folder);
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error opening folder", e);
            showErrorAlert("Open Folder", e.getMessage());
        }
    }

    /**
     * Cancel the currently running build task for the selected cache entry.
     * Only enabled when the selected entry has a running task.
     */
    private void cancelCacheTask() {
        CachedDataTableModel selected = cachedDataTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("cache entry");
            return;
        }
        Task<?> task = runningTasks.get(selected.getId());
        // cancel() runs the onCancelled handler from bindTaskToModel, which sets the status and
        // removes the map entry. A task that has already finished is not cancelled, and the alert
        // says no running build was found.
        if (task != null && !task.isDone()) {
            task.cancel();
        } else {
            showErrorAlert("Cancel Build", "No running build found for this cache entry.");
        }
    }

    /**
     * Cancel the currently running export or compare task for the selected
     * report history entry. Shows an error if no running task is found.
     */
    private void cancelReportTask() {
        ReportHistoryTableModel selected = reportHistoryTable.getSelectionModel().getSelectedItem();
        if (selected == null) {
            showNoSelectionAlert("report history entry");
            return;
        }
        Task<?> task = runningReportTasks.get(selected.getId());
        if (task != null && !task.isDone()) {
            // A cancel here runs the onCancelled handler of bindReportTaskToModel, which also
            // records the cancelled status in the database.
            task.cancel();
        } else {
            showErrorAlert("Cancel Task", "No running task found for this report entry.");
        }
    }

    /**
     * Returns true if the per-cache data tables exist in Derby for the given prefix.
     */
    private boolean cacheTablesExist(String tableNamePrefix) {
        if (tableNamePrefix == null || tableNamePrefix.isEmpty()) {
            return false;
        }
        try (Connection derby = DerbyDatabaseHelperV2.openEmbeddedDatabase();
             java.sql.Statement st = derby.createStatement()) {
            // The prefix gets 'ver' appended: 'ds42' checks 'ds42ver'. The query only has to run,
            // so an empty table still counts as existing, while any exception, including a missing
            // table, returns false.
            st.executeQuery("SELECT 1 FROM " + tableNamePrefix + "ver FETCH FIRST 1 ROWS ONLY");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delete one or more selected rows from the report history table (DB row
     * only; does not delete the output file itself).
     */
    private void deleteReportEntry() {
        // Copy the selected indices before the list is modified
        List<Integer> selectedIndices = new ArrayList<>(reportHistoryTable.getSelectionModel().getSelectedIndices());
        // An empty selection stops here, before any confirmation is shown.
        if (selectedIndices.isEmpty()) {
            showNoSelectionAlert("report history entry");
            return;
        }

        List<ReportHistoryTableModel> selected = new ArrayList<>();
        for (int i : selectedIndices) {
            if (i >= 0 && i < reportHistoryList.size()) {
                selected.add(reportHistoryList.get(i));
            }
        }
        if (selected.isEmpty()) {
            showNoSelectionAlert("report history entry");
            return;
        }

        int count = selected.size();
        Alert confirm = new Alert(Alert.AlertType.CONFIRMATION);
        confirm.setTitle("Delete Report" + (count > 1 ? "s" : ""));
        confirm.setHeaderText("Delete " + count + " report history " + (count > 1 ? "entries" : "entry") + "?");
        confirm.setContentText("This removes the history record(s) only; output files are not deleted.");
        Optional<ButtonType> result = confirm.showAndWait();
        if (result.isEmpty() || result.get() != ButtonType.OK) {
            return;
        }

        try {
            for (ReportHistoryTableModel item : selected) {
                DerbyDatabaseReportHistoryHelper.deleteById(item.getId());
            }
            // The UI rows are removed only after every database delete has succeeded.
            reportHistoryList.removeAll(selected);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, null, e);
            showErrorAlert("Error deleting report history", e.getMessage());
            // On failure the table is reloaded from the database, because some records may already
            // be gone while none were removed from the list.
            loadReportHistoryTable();
        }
    }

    /**
     * Persists application settings to the embedded Derby database.
     */
    @Override
    public void saveSettings() throws SQLException {
        // Before postInitializeApplicationDatabase has run, settings is null and nothing is
        // written.
        if (settings != null) {
            DerbyDatabaseHelperV2.updateSettingsTable(settings);
        }
    }

}
