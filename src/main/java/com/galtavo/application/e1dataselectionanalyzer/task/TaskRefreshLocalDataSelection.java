/*
 * Runs as a JavaFX background task that fills the embedded Derby cache with report versions and
 * their data selections, read from JDE over JDBC when the connection type is 1 and over the JDE
 * XML list interface otherwise. call() starts from one of three inputs: an explicit target list,
 * which processTargetVersionList handles on its own; a retry list, which skips enumeration; or a
 * full scan that reads UBE objects from F9860 and then their versions from F983051. Each version
 * then goes to a JDBC or XML data-selection processor that writes into Derby. The Derby connection
 * given before the run is closed when call() ends, so succeeded() opens its own. The outcome is
 * written to the cache status row (1 from succeeded, 2 from failed, 3 from cancelled) and passed
 * to the optional listener.
 */
package com.galtavo.application.e1dataselectionanalyzer.task;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseCachedDataHelper;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseDataSelection;
import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseHelperV2;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;
import com.galtavo.application.e1dataselectionanalyzer.objects.RefreshSelection;
import com.galtavo.application.e1dataselectionanalyzer.process.VersionDataSelectionProcessor;
import com.galtavo.application.e1dataselectionanalyzer.process.VersionDataSelectionProcessorJdbc;
import com.galtavo.application.e1dataselectionanalyzer.xmllist.JdeXmlListColumnSelection;
import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelection;
import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelectionEqual;
import com.quanelio.utilities.jde.interop.xml.list.XmlListDataSelectionList;
import com.galtavo.application.e1dataselectionanalyzer.xmllist.JdeXmlListTransactions;
import com.galtavo.enterpriseone.utility.UniversalBatchEngineRdaSpecFetch;
import com.galtavo.enterpriseone.utility.spec.rda.E1UniversalBatchEngine;
import com.galtavo.enterpriseone.utility.spec.rda.RdaSection;
import com.brivoza.system.xml.XMLRequest;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.concurrent.Task;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Configured through its setters before it runs. The JDE connection settings and the Derby
 * connection are required. Selections, listener, retry list and target list are optional, and a
 * null value means that input is not used.
 */
public class TaskRefreshLocalDataSelection extends Task<Void> {

    private static final Logger LOGGER = Logger.getLogger(TaskRefreshLocalDataSelection.class.getName());

    /**
     * Seconds processVersionWithTimeout waits for one XML data-selection call before cancelling
     * it; with two attempts, one version can hold the loop for up to 240 seconds of waiting.
     */
    private static final int XML_TIMEOUT_SECONDS = 120;

    private ConnectionSettingsV2 e1Connection;
    private RefreshSelection selections;
    private byte[] mappingFile;
    /**
     * Embedded Derby connection that receives every insert; call() closes it in its finally block,
     * so it cannot be used again after a run.
     */
    private Connection derby;
    private String failedMessage;
    /**
     * Stays 0 until call() catches an exception, which sets 2. call() then ends by throwing, so
     * the task fails and failed() reports the error.
     */
    private int status = 0;
    private LocalDateTime start;
    private long cacheId;
    private DataSelectionTaskListener listener;
    /**
     * When non-null, call() skips the object and version lookup and reprocesses exactly these
     * versions, re-inserting each into the version table and deleting its old data selection rows
     * first.
     */
    private List<ObjectVersionData> retryVersions = null;
    /**
     * When non-null, takes precedence over both retryVersions and the full scan;
     * processTargetVersionList then does all the work and call() skips its own version loop.
     */
    private List<ObjectVersionData> targetVersionList = null;
        
    /**
     * Column suffixes for the F983051 XML list: xmlListVersionColumnSelection uses each as the
     * alias and prefixes VR for the column, so PID maps to VRPID, and processVersions reads each
     * returned row back by these aliases (VERS, JD, VCD, USR0).
     */
    private final String[] verColumnList = {"PID","VERS","JD","VCD","USR0","DSTNM"};
       
    @Override
    protected Void call() throws Exception {
        LOGGER.fine("Starting");
        start = LocalDateTime.now();
        // The listener hears of the start before any connection is touched, so it is also told
        // about runs that fail at once.
        if (listener != null) listener.onStart(cacheId);
        
        List<ObjectVersionData> objects = new ArrayList<>();
        try {
            // Carries the XML session from the F9860 object listing into the F983051 version
            // listing; it stays null on the JDBC path.
            String tableSession = null;
            boolean targetVersionsHandled = false;

            // Validate we have the correct values to create connections
            if (e1Connection != null && derby != null) {
                // A target list bypasses the rest of call(): targetVersionsHandled keeps the block
                // below from running again, which would otherwise happen when retryVersions is
                // also set.
                if (targetVersionList != null) {
                    processTargetVersionList();
                    targetVersionsHandled = true;
                } else {
                    if (e1Connection.getConnectionType() == 1) {
                        
                        // The OL connection serves only the F9860 read and is closed before the
                        // main and DD connections open below.
                        JdbcConnectionManager olConn = buildOlConnection();
                        try {
                            olConn.openConnection();
                            processObjectsDb(objects, olConn);
                        } finally {
                            olConn.closeConnection();
                        }
                    } else {
                        tableSession = processObjects(objects);
                    }
                }
            } else {
                // When retryVersions is null nothing further runs and status stays 0, so the task
                // ends through succeeded() with this message shown.
                this.updateMessage("Incomplete Connection Information. Process Failed!");
            }
            
            // Runs for a full scan that found objects or for a retry list; a full scan that finds
            // no objects ends here and still succeeds with no versions cached.
            if (!targetVersionsHandled && (!objects.isEmpty() || retryVersions != null)) {
                if (e1Connection.getConnectionType() == 1) {
                    
                    JdbcConnectionManager mainConn = buildMainConnection();
                    JdbcConnectionManager ddConn = buildDdConnection();
                    try {
                        mainConn.openConnection();
                        ddConn.openConnection();
                        
                        List<ObjectVersionData> versions;

                        // Retry mode: skip version retrieval, use retryVersions directly
                        if (retryVersions != null) {
                            versions = retryVersions;
                        } else {
                            versions = processVersionsDb(objects, mainConn);
                        }
                        
                        if (versions != null) {
                            // Both maps are keyed by object name, so the F98761 spec fetch and the
                            // primary-section search run once per object rather than once per
                            // version; the section cache may hold null, and the containsKey check
                            // on ubeCache keeps such an object from being fetched again.
                            Map<String, E1UniversalBatchEngine> ubeCache = new HashMap<>();
                            Map<String, RdaSection> sectionCache = new HashMap<>();
                            int progressCount = 0;
                            for (ObjectVersionData version : versions) {
                                // Cancellation is checked only between versions, so the version in
                                // progress finishes before the loop stops.
                                if (this.isCancelled()) break;
                                progressCount++;
                                this.updateMessage(progressCount + "/" + versions.size());
                                LOGGER.fine("Processing " + version.getObject() + "/" + version.getVersion() + " record " + progressCount);
                                if (listener != null) listener.onProgress(version.getObject(), progressCount, versions.size(), "Processing " + version.getObject() + "/" + version.getVersion());
                                
                                // In retry mode, add the version to the new cache's empty tables so it gets fully re-processed
                                if (retryVersions != null) {
                                    // The delete follows the insert for the same object and
                                    // version, so any data selection rows already stored for this
                                    // version are gone before it is reprocessed.
                                    DerbyDatabaseDataSelection.insertVersionData(derby, e1Connection.getDsTableName(), version);
                                    DerbyDatabaseDataSelection.deleteDataSelectionData(derby, version.getObject(), version.getVersion(), e1Connection.getDsTableName());
                                }

                                String objectName = version.getObject();
                                if (!ubeCache.containsKey(objectName)) {
                                    E1UniversalBatchEngine ube = new E1UniversalBatchEngine(objectName);
                                    UniversalBatchEngineRdaSpecFetch.f98761(ube, mainConn);
                                    ubeCache.put(objectName, ube);
                                    
                                    VersionDataSelectionProcessorJdbc finder = new VersionDataSelectionProcessorJdbc();
                                    sectionCache.put(objectName, finder.findPrimarySection(ube));
                                }
                                
                                RdaSection primarySection = sectionCache.get(objectName);
                                // Versions of an object without a primary section are skipped with
                                // no error recorded, though they still count in the progress
                                // shown.
                                if (primarySection == null) continue;
                                
                                // A new processor per version, sharing the open main and DD
                                // connections, the Derby connection and the cached UBE spec for
                                // its object.
                                VersionDataSelectionProcessorJdbc proc = new VersionDataSelectionProcessorJdbc();
                                proc.setMainJdbc(mainConn);
                                proc.setDdJdbc(ddConn);
                                proc.setDerby(derby);
                                proc.setE1Connection(e1Connection);
                                proc.setUbe(ubeCache.get(objectName));
                                proc.processDataSelection(version, primarySection, primarySection.getId());
                            }
                        }
                    } finally {
                        mainConn.closeConnection();
                        ddConn.closeConnection();
                    }
                } else {
                    List<ObjectVersionData> versions;

                    // Retry mode: skip version retrieval, use retryVersions directly
                    if (retryVersions != null) {
                        versions = retryVersions;
                    } else {
                        versions = processVersions(objects, tableSession);
                    }

                    if (versions != null) {
                        int progressCount = 0;
                        // One worker thread runs each XML data-selection call so this thread can
                        // wait on it with a timeout; shutdownNow in finally interrupts any call
                        // still running when the loop ends or throws.
                        ExecutorService xmlCallExecutor = Executors.newSingleThreadExecutor();
                        try {
                            for (ObjectVersionData version : versions) {
                                if (this.isCancelled()) break;
                                progressCount++;
                                this.updateMessage(progressCount + "/" + versions.size());
                                LOGGER.fine("Processing " + version.getObject() + "/" + version.getVersion() + " record " + progressCount);
                                if (listener != null) listener.onProgress(version.getObject(), progressCount, versions.size(), "Processing " + version.getObject() + "/" + version.getVersion());

                                // In retry mode, add the version to the new cache's empty tables so it gets fully re-processed
                                if (retryVersions != null) {
                                    DerbyDatabaseDataSelection.insertVersionData(derby, e1Connection.getDsTableName(), version);
                                    DerbyDatabaseDataSelection.deleteDataSelectionData(derby, version.getObject(), version.getVersion(), e1Connection.getDsTableName());
                                }

                                // Returns after success, after a second timeout or after most
                                // errors; only an exception whose class name contains
                                // JDEConnectionException escapes and fails the whole run.
                                processVersionWithTimeout(version, xmlCallExecutor);
                            }
                        } finally {
                            xmlCallExecutor.shutdownNow();
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            // Every catch records the same state, status 2 and the message, which the code after
            // finally rethrows so the task fails and JavaFX calls failed().
            status = 2;
            this.updateMessage(ex.getMessage());
            failedMessage = ex.getMessage();
            ex.printStackTrace();
            LOGGER.log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        } catch (JDOMException ex) {
            status = 2;
            this.updateMessage(ex.getMessage());
            failedMessage = ex.getMessage();
            ex.printStackTrace();
            LOGGER.log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        } catch (UnsupportedEncodingException ex) {
            status = 2;
            this.updateMessage(ex.getMessage());
            failedMessage = ex.getMessage();
            ex.printStackTrace();
            LOGGER.log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        } catch (IOException ex) {
            status = 2;
            this.updateMessage(ex.getMessage());
            failedMessage = ex.getMessage();
            ex.printStackTrace();
            LOGGER.log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        } catch (Exception ex) {
            status = 2;
            this.updateMessage(ex.getMessage());
            failedMessage = ex.getMessage();
            ex.printStackTrace();
            LOGGER.log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        } finally {
            LOGGER.fine("Exiting");
            if (derby != null) {
                try {
                    // If task was cancelled or failed, clear interrupt flag, ensure connection is valid and clear the last run
                    if (this.isCancelled() || status == 2) {
                        Thread.interrupted(); // clear interrupt flag
                        // An interrupt from cancellation can leave the embedded connection closed,
                        // so it is reopened before the settings update below writes to it.
                        if (derby.isClosed()) {
                            derby = DerbyDatabaseHelperV2.openEmbeddedDatabase();
                        }
                        if (e1Connection != null) {
                            // Clearing lastRun on cancel or failure leaves the saved connection
                            // settings without a completed-run time; only succeeded() sets one.
                            e1Connection.setLastRun(null);
                            DerbyDatabaseHelperV2.updateConnection(e1Connection, derby);
                        }
                    }
                } catch (SQLException ex) {
                    LOGGER.log(java.util.logging.Level.WARNING, "Failed to clear connection lastRun", ex);
                }
                // Closed on every exit, success included; anything that runs after call(), such as
                // succeeded(), must open its own Derby connection.
                try { derby.close(); } catch (SQLException ignored) {}
            }
        }
        // Progress is set to done on every exit, including caught failures, which then fail the task.
        this.updateProgress(1, 1);
        // The new Exception carries only the message; the original exception and its stack trace
        // were already logged in the catch block.
        if (status == 2) throw new Exception(failedMessage);
        return null;
    }
    
    public void setRetryVersions(List<ObjectVersionData> versions) {
        this.retryVersions = versions;
    }

    public void setTargetVersionList(List<ObjectVersionData> list) {
        this.targetVersionList = list;
    }
    
    /**
     * Tries one version at most twice through the XML processor, each attempt a fresh
     * VersionDataSelectionProcessor with full refresh on, submitted to the caller's single-thread
     * executor and awaited for XML_TIMEOUT_SECONDS. Only a timeout leads to the second attempt;
     * after two timeouts the version is flagged in Derby with error code 1 and the caller moves
     * on.
     */
    private void processVersionWithTimeout(ObjectVersionData version, ExecutorService executor) throws Exception {
        int maxAttempts = 2;
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            if (attempt == 1) {
                LOGGER.warning("Retrying " + version.getObject() + "/" + version.getVersion() + " after timeout");
            }
            VersionDataSelectionProcessor proc = new VersionDataSelectionProcessor();
            proc.setDerby(derby);
            proc.setE1Connection(e1Connection);
            proc.setMappingFile(mappingFile);
            proc.setFullRefresh(true);

            // Checked exceptions are wrapped so the lambda fits Runnable; the ExecutionException
            // handler below unwraps them again.
            Future<?> future = executor.submit(() -> {
                try {
                    proc.processDataSelections(version);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });

            try {
                future.get(XML_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                return; // success
            } catch (TimeoutException te) {
                // cancel(true) interrupts the worker; because the executor has one thread, a retry
                // submitted next starts only once that worker has returned from the cancelled
                // call.
                future.cancel(true);
                LOGGER.warning("XML timeout on " + version.getObject() + "/" + version.getVersion() + " (attempt " + (attempt + 1) + "/" + maxAttempts + ")");
                if (attempt == maxAttempts - 1) {
                    try {
                        DerbyDatabaseDataSelection.updateVersionError(derby, e1Connection.getDsTableName(), version, 1, "Processing timeout after retry");
                    } catch (java.sql.SQLException sqlEx) {
                        LOGGER.log(java.util.logging.Level.WARNING, "Failed to mark version error after timeout", sqlEx);
                    }
                    return; // give up on this version
                }
            } catch (ExecutionException ee) {
                // Example: an SQLException from the processor arrives as an ExecutionException
                // whose cause is the RuntimeException wrapper, whose cause is the SQLException;
                // these two steps recover it.
                Throwable cause = ee.getCause() != null ? ee.getCause() : ee;
                // Unwrap the RuntimeException wrapper added by the submitted task to get the real exception
                if (cause instanceof RuntimeException && cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // Matched by class name, so a connection exception ends the whole run through
                // call()'s catch, while any other error is logged as a warning and only this
                // version is skipped.
                if (cause.getClass().getName().contains("JDEConnectionException")) {
                    throw (Exception) cause;
                }
                LOGGER.log(java.util.logging.Level.WARNING, "Execution error on " + version.getObject() + "/" + version.getVersion(), cause);
                return; // non-retryable execution error
            } catch (InterruptedException ie) {
                // The interrupt flag is restored before returning; when the interrupt came from
                // cancelling the task, the caller's isCancelled check ends its loop.
                Thread.currentThread().interrupt();
                return; // task cancelled
            }
        }
    }

    public void setE1Connection(ConnectionSettingsV2 connection) {
        this.e1Connection = connection;
    }
    
    public void setEmbeddedConnection(Connection connection) {
        this.derby = connection;
    }
    
    /**
     * Only getSystemCodes() is read: it filters the F9860 listing and, on success, is saved as the
     * connection's last system codes.
     */
    public void setSelections(RefreshSelection selections) {
        this.selections = selections;
    }
    
    /**
     * Passed to each XML data-selection processor; the JDBC path does not use it.
     */
    public void setMappingFile(byte[] mappingFile) {
        this.mappingFile = mappingFile;
    }
    
    /**
     * Identifies the cache row whose status and elapsed seconds succeeded(), cancelled() and
     * failed() write, and the run reported to the listener.
     */
    public void setCacheId(long cacheId) {
        this.cacheId = cacheId;
    }

    public void setListener(DataSelectionTaskListener listener) {
        this.listener = listener;
    }
    
    /**
     * JavaFX runs this on the FX application thread. The cache row gets status 1 with the elapsed
     * seconds; a run that caught an error ends in failed() instead.
     */
    @Override
    protected void succeeded() {
        super.succeeded();
        if (status != 2) {
            LocalDateTime stop = LocalDateTime.now();
            Duration duration = Duration.between(start, stop);

            // Example: 3725 seconds gives minutes 62 and hours 1, then seconds 3725 - 3720 = 5 and
            // minutes 62 - 60 = 2, logged as 01:02:05.
            long totalSeconds = duration.getSeconds();
            long seconds = totalSeconds;
            long minutes = Math.round(seconds / 60);
            long hours = Math.round(minutes / 60);
            seconds = seconds - (minutes * 60);
            minutes = minutes - (hours * 60);
            String message = "Complete. Processing time " 
                    + String.format("%02d", hours) + ":" 
                    + String.format("%02d", minutes) + ":" 
                    + String.format("%02d", seconds);
            LOGGER.info(message);

            if (e1Connection != null) {
                try {
                    // The task's own Derby connection was closed at the end of call(), so a
                    // short-lived one is opened here and closed by try-with-resources.
                    try (Connection tempDerby = DerbyDatabaseHelperV2.openEmbeddedDatabase()) {
                        e1Connection.setLastRun(LocalDateTime.now());
                        if (selections != null) e1Connection.setLastSystem(selections.getSystemCodes());
                        DerbyDatabaseHelperV2.updateConnection(e1Connection, tempDerby);
                    }
                } catch (SQLException ex) {
                    LOGGER.log(java.util.logging.Level.WARNING, "Failed to update connection lastRun timestamp", ex);
                }
            }

            // Math.max keeps the stored elapsed time at zero or above, since Duration.between
            // turns negative if the clock moved back during the run.
            DerbyDatabaseCachedDataHelper.updateStatusWithRetry(cacheId, 1, Math.max(0, totalSeconds));
            if (listener != null) listener.onComplete(cacheId);
        } else {
            long errSeconds = Math.max(0, java.time.Duration.between(start, LocalDateTime.now()).getSeconds());
            DerbyDatabaseCachedDataHelper.updateStatusWithRetry(cacheId, 2, errSeconds);
            if (listener != null) listener.onError(cacheId, failedMessage != null ? failedMessage : "Failed!");
        }
    }

    @Override
    protected void cancelled() {
        super.cancelled();
        // JavaFX calls cancelled() as soon as cancel() is called, so this status write can happen
        // while call() is still running its finally block.
        long cancelSeconds = Math.max(0, java.time.Duration.between(start, LocalDateTime.now()).getSeconds());
        DerbyDatabaseCachedDataHelper.updateStatusWithRetry(cacheId, 3, cancelSeconds);
        if (listener != null) listener.onCancel(cacheId);
    }

    /**
     * Reached when call() caught an error (status 2) or something escaped it. It reports status 2.
     */
    @Override
    protected void failed() {
        super.failed();
        if (failedMessage != null) {
            // failedMessage is null when the caught exception had no message or when an exception
            // escaped call()'s catch blocks; the generic text is shown then.
            this.updateMessage(failedMessage);
        } else {
            this.updateMessage("Failed!");
        }
        long failSeconds = Math.max(0, java.time.Duration.between(start, LocalDateTime.now()).getSeconds());
        DerbyDatabaseCachedDataHelper.updateStatusWithRetry(cacheId, 2, failSeconds);
        if (listener != null) listener.onError(cacheId, failedMessage != null ? failedMessage : "Failed!");
    }

    /**
     * Each builder copies one group of settings from e1Connection into an unopened manager, and
     * the caller opens it and closes it in finally. The OL group serves the F9860 queries, the
     * main group F983051 and F98761, and the DD group only the JDBC data-selection processor.
     */
    private JdbcConnectionManager buildOlConnection() {
        JdbcConnectionManager mgr = new JdbcConnectionManager();
        mgr.setServer(e1Connection.getOlServer());
        mgr.setPort(e1Connection.getOlPort());
        mgr.setUserid(e1Connection.getOlUser());
        mgr.setPassword(e1Connection.getOlPassword());
        mgr.setCatalog(e1Connection.getOlCatalog());
        mgr.setSchema(e1Connection.getOlSchema());
        mgr.setProperties(e1Connection.getOlProperties());
        mgr.setType(e1Connection.getOlDbType());
        return mgr;
    }

    private JdbcConnectionManager buildMainConnection() {
        JdbcConnectionManager mgr = new JdbcConnectionManager();
        mgr.setServer(e1Connection.getServer());
        mgr.setPort(e1Connection.getPort());
        mgr.setUserid(e1Connection.getJdeUser());
        mgr.setPassword(e1Connection.getJdePassword());
        mgr.setCatalog(e1Connection.getCatalog());
        mgr.setSchema(e1Connection.getSchema());
        mgr.setProperties(e1Connection.getProperties());
        mgr.setType(e1Connection.getDbType());
        return mgr;
    }

    private JdbcConnectionManager buildDdConnection() {
        JdbcConnectionManager mgr = new JdbcConnectionManager();
        mgr.setServer(e1Connection.getDdServer());
        mgr.setPort(e1Connection.getDdPort());
        mgr.setUserid(e1Connection.getDdUser());
        mgr.setPassword(e1Connection.getDdPassword());
        mgr.setCatalog(e1Connection.getDdCatalog());
        mgr.setSchema(e1Connection.getDdSchema());
        mgr.setProperties(e1Connection.getDdProperties());
        mgr.setType(e1Connection.getDdDbType());
        return mgr;
    }

    /**
     * Fills objects with UBE entries from F9860, filtered by the comma-separated system codes in
     * selections; blank codes or *ALL in any case add no filter. Example: codes "A, B" add AND
     * SISY IN (?,?) bound to A and B, while a single code uses SISY = ?. The codes are bound as
     * parameters; only the schema name is joined into the SQL text.
     */
    private void processObjectsDb(List<ObjectVersionData> objects, JdbcConnectionManager jdbcConn) throws SQLException {
        String schema = e1Connection.getOlSchema();
        String sql = "SELECT * FROM " + schema + ".F9860 WHERE SIFUNO = 'UBE'";
        List<String> params = new ArrayList<>();

        if (selections != null && selections.getSystemCodes() != null && !selections.getSystemCodes().trim().isEmpty()) {
            if (!selections.getSystemCodes().equalsIgnoreCase("*ALL")) {
                String[] codes = selections.getSystemCodes().split(",");
                if (codes.length == 1) {
                    sql += " AND SISY = ?";
                    params.add(codes[0].trim());
                } else {
                    StringBuilder sb = new StringBuilder(" AND SISY IN (");
                    for (int i = 0; i < codes.length; i++) {
                        if (i > 0) sb.append(",");
                        sb.append("?");
                        params.add(codes[i].trim());
                    }
                    sb.append(")");
                    sql += sb.toString();
                }
            }
        }

        try (PreparedStatement st = jdbcConn.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                st.setString(i + 1, params.get(i));
            }
            try (ResultSet rs = st.executeQuery()) {
                // Reading stops once the task is cancelled, leaving a partial list; call()'s later
                // loops check cancellation too.
                while (rs.next() && !this.isCancelled()) {
                    ObjectVersionData obj = new ObjectVersionData();
                    String name = rs.getString("SIOBNM");
                    if (name != null) name = name.trim();
                    obj.setObject(name);

                    String desc = rs.getString("SIMD");
                    if (desc != null) desc = desc.trim();
                    obj.setName(desc);

                    String sysCode = rs.getString("SISY");
                    if (sysCode != null) sysCode = sysCode.trim();
                    obj.setSystemCode(sysCode);

                    // contains uses ObjectVersionData.equals, so which rows count as duplicates is
                    // decided by that method.
                    if (!objects.contains(obj)) {
                        objects.add(obj);
                    }
                }
            }
        }
    }

    /**
     * Sets name and system code on the given items from F9860 with one query holding one
     * placeholder per item; the early return avoids building an empty IN (), which is not valid
     * SQL. Rows are keyed by trimmed SIOBNM, and items with no matching row keep their current
     * values.
     */
    private void lookupObjectMetadataDb(List<ObjectVersionData> items, JdbcConnectionManager olConn) throws SQLException {
        if (items.isEmpty()) return;
        String schema = e1Connection.getOlSchema();
        StringBuilder sql = new StringBuilder("SELECT SIOBNM, SIMD, SISY FROM " + schema + ".F9860 WHERE SIOBNM IN (");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sql.append(",");
            sql.append("?");
        }
        sql.append(")");

        Map<String, String[]> metaMap = new HashMap<>();
        try (PreparedStatement st = olConn.getConnection().prepareStatement(sql.toString())) {
            for (int i = 0; i < items.size(); i++) {
                st.setString(i + 1, items.get(i).getObject());
            }
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    String obj = rs.getString("SIOBNM");
                    if (obj != null) obj = obj.trim();
                    String name = rs.getString("SIMD");
                    if (name != null) name = name.trim();
                    String sysCode = rs.getString("SISY");
                    if (sysCode != null) sysCode = sysCode.trim();
                    if (obj != null) {
                        metaMap.put(obj, new String[]{name, sysCode});
                    }
                }
            }
        }

        for (ObjectVersionData item : items) {
            String[] meta = metaMap.get(item.getObject());
            if (meta != null) {
                item.setName(meta[0]);
                item.setSystemCode(meta[1]);
            }
        }
    }

    /**
     * Runs one query per item; RTRIM on VRPID and VRVERS lets the trimmed inputs match
     * blank-padded stored values. Only the first row's VRJD is used, and an item with no row keeps
     * its description.
     */
    private void lookupVersionDescriptionDb(List<ObjectVersionData> items, JdbcConnectionManager mainConn) throws SQLException {
        String schema = e1Connection.getSchema();
        for (ObjectVersionData item : items) {
            String sql = "SELECT VRJD FROM " + schema + ".F983051 WHERE RTRIM(VRPID) = ? AND RTRIM(VRVERS) = ?";
            try (PreparedStatement ps = mainConn.getConnection().prepareStatement(sql)) {
                ps.setString(1, item.getObject() == null ? null : item.getObject().trim());
                ps.setString(2, item.getVersion() == null ? null : item.getVersion().trim());
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        String desc = rs.getString("VRJD");
                        if (desc != null) item.setDescription(desc.trim());
                    }
                }
            }
        }
    }

    /**
     * Looks up name and system code from F9860 (Object Librarian)
     * via the JDE XML list-and-group flow (same pattern used for F983051 version
     * enumeration). Populates name and systemCode fields on the given items.
     */
    private void lookupObjectMetadataXml(List<ObjectVersionData> items) throws Exception {
        if (items.isEmpty()) return;

        // The LinkedHashSet drops repeated object names while keeping their order, so each name is
        // sent to the server once.
        Set<String> names = new LinkedHashSet<>();
        for (ObjectVersionData item : items) {
            if (item.getObject() != null) names.add(item.getObject());
        }
        if (names.isEmpty()) return;

        XmlListDataSelectionList namesSel = new XmlListDataSelectionList();
        namesSel.setAlias("OBNM");
        namesSel.setColumn("SIOBNM");
        namesSel.setTable("F9860");
        namesSel.setType(XmlListDataSelection.COMPLETE);
        namesSel.setValues(new ArrayList<>(names));

        List<JdeXmlListColumnSelection> columns = new ArrayList<>();
        String[][] f9860Cols = {{"OBNM","SIOBNM"},{"MD","SIMD"},{"SY","SISY"}};
        for (String[] col : f9860Cols) {
            JdeXmlListColumnSelection c = new JdeXmlListColumnSelection();
            c.setTable("F9860");
            c.setAlias(col[0]);
            c.setColumn(col[1]);
            columns.add(c);
        }

        JdeXmlListTransactions txn = new JdeXmlListTransactions();
        txn.setTable("F9860");
        txn.setDataSelection(Collections.<XmlListDataSelection>singletonList(namesSel));
        txn.setColumnSelections(columns);

        // Create-list returns a handle to a server-side result; get-group fetches its rows by that
        // handle and close-group releases it.
        String xmlIn = txn.prepareAndLoadCreateList(e1Connection);
        XMLRequest xml = new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), xmlIn);
        String xmlOut = xml.execute();

        SAXBuilder jdomBuilder = new SAXBuilder();
        Document jdomDocument = jdomBuilder.build(new StringReader(xmlOut));
        Element root = jdomDocument.getRootElement();
        Element action = root.getChild("ACTION");
        // A response without ACTION, HANDLE or handle text ends the lookup quietly, leaving every
        // item unchanged and reporting no server error.
        if (action == null) return;
        Element handle = action.getChild("HANDLE");
        if (handle == null) return;
        String id = handle.getText();
        if (id == null) return;

        // The session from the create-list response is set before get-group and close-group so
        // both address the same server session.
        txn.setSession(root.getAttributeValue("session"));
        Map<String, String[]> metaMap = new HashMap<>();
        try {
            String getList = txn.prepareAndLoadGetGroup(e1Connection, id);
            XMLRequest xmlGet = new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), getList);
            String xmlGroup = xmlGet.execute();

            SAXBuilder groupBuilder = new SAXBuilder();
            Document groupDoc = groupBuilder.build(new StringReader(xmlGroup));
            Element groupRoot = groupDoc.getRootElement();
            Element groupAction = groupRoot.getChild("ACTION");
            if (groupAction != null) {
                List<Element> rows = groupAction.getChildren("F9860");
                if (rows != null) {
                    for (Element row : rows) {
                        String obnm = row.getChildText("OBNM");
                        if (obnm != null) obnm = obnm.trim();
                        String md = row.getChildText("MD");
                        if (md != null) md = md.trim();
                        String sy = row.getChildText("SY");
                        if (sy != null) sy = sy.trim();
                        if (obnm != null) {
                            metaMap.put(obnm, new String[]{md, sy});
                        }
                    }
                }
            }
        } finally {
            // Close-group runs whether or not get-group and parsing succeeded; its own failure is
            // logged at FINE and swallowed, so it never replaces an exception from the try block.
            String closeXml = txn.prepareAndLoadCloseGroup(e1Connection, id);
            try {
                new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), closeXml).execute();
            } catch (Exception ex) {
                LOGGER.log(java.util.logging.Level.FINE, "closeGroup failed for F9860 metadata lookup", ex);
            }
        }

        // Items are matched by exact object name against the trimmed OBNM values; unmatched items
        // keep their values.
        for (ObjectVersionData item : items) {
            String[] meta = metaMap.get(item.getObject());
            if (meta != null) {
                item.setName(meta[0]);
                item.setSystemCode(meta[1]);
            }
        }
    }

    /**
     * Lists every F983051 version of each object, copying the object's name and system code onto
     * each, and inserts each new version into the Derby version table as it is read, so rows from
     * earlier objects stay stored if a later query fails. Returns the versions in read order;
     * cancellation stops both loops and returns what was collected.
     */
    private List<ObjectVersionData> processVersionsDb(List<ObjectVersionData> objects, JdbcConnectionManager jdbcConn) throws SQLException {
        List<ObjectVersionData> versions = new ArrayList<>();
        String schema = e1Connection.getSchema();
        int objcount = 0;

        for (ObjectVersionData object : objects) {
            if (this.isCancelled()) break;
            objcount++;
            updateMessage(objcount + "/" + objects.size());

            String sql = "SELECT * FROM " + schema + ".F983051 WHERE VRPID = ?";
            try (PreparedStatement st = jdbcConn.getConnection().prepareStatement(sql)) {
                st.setString(1, object.getObject());
                try (ResultSet rs = st.executeQuery()) {
                    while (rs.next() && !this.isCancelled()) {
                        ObjectVersionData ver = new ObjectVersionData();
                        ver.setObject(object.getObject());
                        ver.setName(object.getName());
                        ver.setSystemCode(object.getSystemCode());

                        String versionName = rs.getString("VRVERS");
                        if (versionName != null) versionName = versionName.trim();
                        ver.setVersion(versionName);

                        String desc = rs.getString("VRJD");
                        if (desc != null) desc = desc.trim();
                        ver.setDescription(desc);

                        String user = rs.getString("VRUSR0");
                        if (user != null) user = user.trim();
                        ver.setLastModUser(user);

                        // VRVCD is read as an int counted from 1900: adding 1900000 and reading
                        // yyyyDDD gives year and day of year, so 123045 becomes 2023045, year
                        // 2023, day 45. Zero, which getInt also returns for null, leaves the date
                        // unset, and an invalid day number is ignored the same way.
                        int dateInt = rs.getInt("VRVCD");
                        if (dateInt > 0) {
                            try {
                                dateInt = dateInt + 1900000;
                                LocalDate modDate = LocalDate.parse(Integer.toString(dateInt), DateTimeFormatter.ofPattern("yyyyDDD"));
                                ver.setLastModDate(modDate);
                            } catch (DateTimeParseException ex) {
                            }
                        }

                        // Only versions not already listed are inserted and returned, so a
                        // repeated row is neither stored nor processed twice.
                        if (!versions.contains(ver)) {
                            DerbyDatabaseDataSelection.insertVersionData(derby, e1Connection.getDsTableName(), ver);
                            versions.add(ver);
                        }
                    }
                }
            }
        }
        return versions;
    }

    /**
     * Handles an explicit target list: entries with a version are used as given, entries without
     * one stand for every version of that object. It fills in object metadata, stores the explicit
     * versions in Derby, enumerates the rest, removes duplicates and then runs the same
     * per-version processing as call(). The lookup connections are closed before the processing
     * connections open.
     */
    private void processTargetVersionList() throws Exception {
        // Separate explicit versions from UBEs whose versions must be fetched
        List<ObjectVersionData> explicit = new ArrayList<>();
        List<ObjectVersionData> ubesToFetch = new ArrayList<>();
        for (ObjectVersionData v : targetVersionList) {
            // A version of only spaces counts as missing, so that entry is enumerated like a bare
            // object.
            if (v.getVersion() != null && !v.getVersion().isBlank()) {
                explicit.add(v);
            } else {
                ubesToFetch.add(v);
            }
        }
        // An object listed bare as well brings all its versions below, its explicit ones included.
        explicit.removeIf(e -> ubesToFetch.stream().anyMatch(u -> u.getObject().equals(e.getObject())));

        List<ObjectVersionData> allVersions = new ArrayList<>();

        if (e1Connection.getConnectionType() == 1) {
            JdbcConnectionManager olConn = buildOlConnection();
            JdbcConnectionManager mainConnMeta = buildMainConnection();

            try {
                olConn.openConnection();
                mainConnMeta.openConnection();

                // Enrich explicit items
                List<ObjectVersionData> allObjects = new ArrayList<>(explicit);
                allObjects.addAll(ubesToFetch);
                // Metadata is looked up for bare objects too, so the versions enumerated from them
                // inherit name and system code through processVersionsDb.
                lookupObjectMetadataDb(allObjects, olConn);
                // F9860 metadata assigns the system code; VRJD is the version description.
                lookupVersionDescriptionDb(explicit, mainConnMeta);

                // Insert explicit versions
                for (ObjectVersionData ver : explicit) {
                    // Explicit versions are inserted here because only the enumerated ones pass
                    // through processVersionsDb, which inserts its own.
                    DerbyDatabaseDataSelection.insertVersionData(derby, e1Connection.getDsTableName(), ver);
                }
                allVersions.addAll(explicit);

                // Enumerate versions for UBE-only items
                if (!ubesToFetch.isEmpty()) {
                    List<ObjectVersionData> fetched = processVersionsDb(ubesToFetch, mainConnMeta);
                    allVersions.addAll(fetched);
                }
            } finally {
                olConn.closeConnection();
                mainConnMeta.closeConnection();
            }
        } else {
            // XML mode
            List<ObjectVersionData> allForMeta = new ArrayList<>(explicit);
            allForMeta.addAll(ubesToFetch);
            // Query F9860 (Object Librarian) for system code and name per object.
            // F983051.VRJD is the version description, not the object's.
            lookupObjectMetadataXml(allForMeta);

            for (ObjectVersionData ver : explicit) {
                DerbyDatabaseDataSelection.insertVersionData(derby, e1Connection.getDsTableName(), ver);
            }
            allVersions.addAll(explicit);

            if (!ubesToFetch.isEmpty()) {
                // Runs with a null session, as no object listing happened; a null result comes
                // only from cancellation and adds nothing.
                List<ObjectVersionData> fetched = processVersions(ubesToFetch, null);
                if (fetched != null) {
                    allVersions.addAll(fetched);
                }
            }
        }

        // Dedupe (object+version)
        LinkedHashMap<String, ObjectVersionData> deduped = new LinkedHashMap<>();
        // The key joins object and version with a bar, a null version counting as empty; a
        // repeated key keeps its first position but holds the last entry's object.
        for (ObjectVersionData v : allVersions) {
            deduped.put(v.getObject() + "|" + (v.getVersion() != null ? v.getVersion() : ""), v);
        }
        allVersions = new ArrayList<>(deduped.values());

        // An empty list returns before any processing connection or executor is created.
        if (allVersions.isEmpty()) return;

        // Process the data selections (mirrors the processing loop in call())
        if (e1Connection.getConnectionType() == 1) {
            JdbcConnectionManager mainConn = buildMainConnection();
            JdbcConnectionManager ddConn = buildDdConnection();
            try {
                mainConn.openConnection();
                ddConn.openConnection();
                Map<String, E1UniversalBatchEngine> ubeCache = new HashMap<>();
                Map<String, RdaSection> sectionCache = new HashMap<>();
                int progressCount = 0;
                for (ObjectVersionData version : allVersions) {
                    if (this.isCancelled()) break;
                    progressCount++;
                    updateMessage(progressCount + "/" + allVersions.size());

                    String objectName = version.getObject();
                    if (!ubeCache.containsKey(objectName)) {
                        E1UniversalBatchEngine ube = new E1UniversalBatchEngine(objectName);
                        UniversalBatchEngineRdaSpecFetch.f98761(ube, mainConn);
                        ubeCache.put(objectName, ube);

                        VersionDataSelectionProcessorJdbc finder = new VersionDataSelectionProcessorJdbc();
                        sectionCache.put(objectName, finder.findPrimarySection(ube));
                    }

                    RdaSection primarySection = sectionCache.get(objectName);
                    // No primary section means every version of that object is skipped, as in
                    // call().
                    if (primarySection == null) continue;

                    VersionDataSelectionProcessorJdbc proc = new VersionDataSelectionProcessorJdbc();
                    proc.setMainJdbc(mainConn);
                    proc.setDdJdbc(ddConn);
                    proc.setDerby(derby);
                    proc.setE1Connection(e1Connection);
                    proc.setUbe(ubeCache.get(objectName));
                    proc.processDataSelection(version, primarySection, primarySection.getId());
                }
            } finally {
                mainConn.closeConnection();
                ddConn.closeConnection();
            }
        } else {
            int progressCount = 0;
            ExecutorService xmlCallExecutor = Executors.newSingleThreadExecutor();
            try {
                for (ObjectVersionData version : allVersions) {
                    if (this.isCancelled()) break;
                    progressCount++;
                    updateMessage(progressCount + "/" + allVersions.size());
                    if (listener != null) {
                        listener.onProgress(version.getObject(), progressCount, allVersions.size(),
                                "Processing " + version.getObject() + "/" + version.getVersion());
                    }
                    processVersionWithTimeout(version, xmlCallExecutor);
                }
            } finally {
                xmlCallExecutor.shutdownNow();
            }
        }
    }

    /**
     * For each object, runs the XML create-list, get-group and close-group sequence on F983051
     * filtered to that object, builds a version from each returned row and inserts new ones into
     * Derby as they come. A create-list or group response without ACTION throws with the server's
     * returnCode or errorReport text, which fails the run. Returns null when cancelled right after
     * create-list, otherwise the versions gathered so far.
     */
    private List<ObjectVersionData> processVersions(List<ObjectVersionData> objects, String tableSession) throws SQLException, UnsupportedEncodingException, IOException, JDOMException, Exception {
        List<ObjectVersionData> versions = new ArrayList<>();
        int objcount = 0;
        for (ObjectVersionData object : objects) {
            if (this.isCancelled()) break;
            objcount++;
            updateMessage(objcount + "/" + objects.size());
            JdeXmlListTransactions txn = new JdeXmlListTransactions();
            txn.setTable("F983051");
            txn.setSession(tableSession);
            txn.setDataSelection(xmlListVersionDataSelection(object.getObject()));           
            txn.setColumnSelections(xmlListVersionColumnSelection());
            String xmlIn = txn.prepareAndLoadCreateList(e1Connection);
            // For FINE logging, the text from pwd= up to the next space is cut out before the
            // request is logged; this happens only when pwd= is found past position 0.
            if (LOGGER.isLoggable(Level.FINE)) {
                int startTrim = xmlIn.indexOf("pwd=");
                if (startTrim > 0) {
                    int endTrim = xmlIn.indexOf(" ", startTrim);
                    String debugString = xmlIn.substring(0, startTrim) + xmlIn.substring(endTrim);
                    LOGGER.fine(debugString);
                } else {
                    LOGGER.fine(xmlIn);
                }
            }
            XMLRequest xml = new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), xmlIn);
            String xmlOut = xml.execute();
            if (LOGGER.isLoggable(Level.FINE)) {
                int startTrim = xmlOut.indexOf("pwd=");
                if (startTrim > 0) {
                    int endTrim = xmlOut.indexOf(" ", startTrim);
                    String debugString = xmlOut.substring(0, startTrim) + xmlOut.substring(endTrim);
                    LOGGER.fine(debugString);
                } else {
                    LOGGER.fine(xmlOut);
                }
            }
                        
            SAXBuilder jdomBuilder = new SAXBuilder();
            Document jdomDocument = jdomBuilder.build(new StringReader(xmlOut));
            Element root = jdomDocument.getRootElement();            
            Element action = root.getChild("ACTION");
            if (action != null) {                
                Element handle = action.getChild("HANDLE");
                Element sizeElement = action.getChild("SIZE");
                if (handle != null) {
                    String id = handle.getText();
                    String objectString = new String();
                    String versionString = new String();
                    try {
                        if (this.isCancelled()) return null;
                        if (id != null) {
                            int size = 0;
                            try {
                                // SIZE feeds only the log line below; an unparsable value leaves
                                // 0.
                                size = Integer.parseInt(sizeElement.getText());
                            } catch (NumberFormatException ex) {}
                            String getList = txn.prepareAndLoadGetGroup(e1Connection, id);
                            xml = new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), getList);
                            String xmlGroup = xml.execute();
                            SAXBuilder groupBuilder = new SAXBuilder();
                            // Strip the PODATA elements from the group response before parsing
                            xmlGroup = xmlGroup.replace("<PODATA>",  new String());
                            xmlGroup = xmlGroup.replace("</PODATA>",  new String());
                            xmlGroup = xmlGroup.replace("<PODATA/>",  new String());
                            if (LOGGER.isLoggable(Level.FINE)) {
                                int startTrim = xmlGroup.indexOf("pwd=");
                                if (startTrim > 0) {
                                    int endTrim = xmlGroup.indexOf(" ", startTrim);
                                    String debugString = xmlGroup.substring(0, startTrim) + xmlGroup.substring(endTrim);
                                    LOGGER.fine(debugString);
                                } else {
                                    LOGGER.fine(xmlGroup);
                                }
                            }                       
                            // With the PODATA tags removed, rows they wrapped are direct children
                            // of ACTION, the only level getChildren searches below.
                            Document groupDocument = groupBuilder.build(new StringReader(xmlGroup));
                            Element groupRoot = groupDocument.getRootElement();
                            action = groupRoot.getChild("ACTION");
                            if (action == null) {
                                Element returnCode = groupRoot.getChild("returnCode");
                                String errorCode;
                                if (returnCode == null) {
                                    returnCode = groupRoot.getChild("errorReport");
                                    errorCode = returnCode != null ? returnCode.getText() : "JDE group fetch returned an unexpected response";
                                } else {
                                    errorCode = returnCode.getText();
                                }
                                throw new Exception(errorCode);
                            }
                            List<Element> rows = action.getChildren("F983051");
                            if (rows != null && !rows.isEmpty()) {
                                Element row;
                                for (int count = 0; count < rows.size() && !this.isCancelled(); count++) {
                                    row = rows.get(count);
                                    ObjectVersionData objectVersion = new ObjectVersionData();
                                    objectVersion.setObject(object.getObject());
                                    objectVersion.setName(object.getName());
                                    objectVersion.setSystemCode(object.getSystemCode());
                                    String vers = row.getChildText("VERS");
                                    // Missing fields become empty strings here, whereas the JDBC
                                    // path stores null for them.
                                    objectVersion.setVersion(vers != null ? vers.trim() : "");
                                    String jd = row.getChildText("JD");
                                    objectVersion.setDescription(jd != null ? jd.trim() : "");
                                    String usr0 = row.getChildText("USR0");
                                    objectVersion.setLastModUser(usr0 != null ? usr0.trim() : "");
                                    String dateString = row.getChildText("VCD");
                                    try {
                                        // The XML path gets VCD as yyyy/MM/dd text, not the
                                        // numeric form read by processVersionsDb; text in another
                                        // form leaves the date unset.
                                        LocalDate modDate = LocalDate.parse(dateString, DateTimeFormatter.ofPattern("yyyy/MM/dd"));
                                        objectVersion.setLastModDate(modDate);
                                    } catch (DateTimeParseException ex) {}
                                    LOGGER.fine("Fetching Version information for record " + objcount + " of " + objects.size() + " Object Version: " + objectVersion.getObject() + "/" + objectVersion.getVersion() + " " + (count+1) + " of " + size);
                                    if (!versions.contains(objectVersion)) {
                                        DerbyDatabaseDataSelection.insertVersionData(derby, e1Connection.getDsTableName(), objectVersion);
                                        versions.add(objectVersion);
                                    }
                                    objectString = object.getObject();
                                    versionString = object.getVersion();
                                }
                            }
                        }
                    } finally {
                        // Close-group runs after errors and cancellation too, releasing the
                        // server-side list; if it throws, that exception replaces any from the try
                        // block.
                        String closeGroup = txn.prepareAndLoadCloseGroup(e1Connection, id);
                        xml = new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), closeGroup);
                        xml.execute();
                    }
                }
            } else {
                Element returnCode = root.getChild("returnCode");
                String errorCode;
                if (returnCode == null) {
                    returnCode = root.getChild("errorReport");
                    errorCode = returnCode != null ? returnCode.getText() : "JDE createlist returned an unexpected response";
                } else {
                    errorCode = returnCode.getText();
                }
                throw new Exception(errorCode);
            }
        }
        return versions;
    }
    
    /**
     * Lists UBE objects from F9860 over XML in one or more create-list calls, each selection set
     * by buildSelection, adding each call's rows to objects through buildObjectList. The same
     * transaction object is reused across calls, and the session from the last response is
     * returned for processVersions.
     */
    private String processObjects(List<ObjectVersionData> objects) throws SQLException, UnsupportedEncodingException, IOException, JDOMException, Exception {
        String tableSession = null;
        JdeXmlListTransactions txn = new JdeXmlListTransactions();
        txn.setTable("F9860");
        int remainingCalls = 4;
        int call = 1;

        // Get the objects. Without a list of system codes this takes 4 calls to get all object names
        while (remainingCalls > 0) {
            if (this.isCancelled()) break;
            // Example with no system codes: calls 1, 2, 3 and 4 return 3, 2, 1 and 0 remaining, so
            // the loop ends after the fourth; an explicit code list returns 0 after the first.
            remainingCalls = buildSelection(txn, call++);
            String xmlIn = txn.prepareAndLoadCreateList(e1Connection);
            if (LOGGER.isLoggable(Level.FINE)) {
                int startTrim = xmlIn.indexOf("pwd=");
                if (startTrim > 0) {
                    int endTrim = xmlIn.indexOf(" ", startTrim);
                    String debugString = xmlIn.substring(0, startTrim) + xmlIn.substring(endTrim);
                    LOGGER.fine(debugString);
                } else {
                    LOGGER.fine(xmlIn);
                }
            }
            XMLRequest xml = new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), xmlIn);
            String xmlOut = xml.execute();
            if (LOGGER.isLoggable(Level.FINE)) {
                int startTrim = xmlOut.indexOf("pwd=");
                if (startTrim > 0) {
                    int endTrim = xmlOut.indexOf(" ", startTrim);
                    String debugString = xmlOut.substring(0, startTrim) + xmlOut.substring(endTrim);
                    LOGGER.fine(debugString);
                } else {
                    LOGGER.fine(xmlOut);
                }
            }
                        
            SAXBuilder jdomBuilder = new SAXBuilder();
            Document jdomDocument = jdomBuilder.build(new StringReader(xmlOut));
            tableSession = buildObjectList(objects, jdomDocument, txn);
        }
        return tableSession;
    }
    
    
    /**
     * One equality clause on VRPID, typed COMPLETE as this class does for a clause that stands
     * alone, so each F983051 list call covers one object.
     */
    private List<XmlListDataSelection> xmlListVersionDataSelection(String objectName) {
        // Build an XML List for data selection
        XmlListDataSelectionEqual objTypes = new XmlListDataSelectionEqual();
        objTypes.setAlias("PID");
        objTypes.setColumn("VRPID");
        objTypes.setTable("F983051");
        objTypes.setType(XmlListDataSelection.COMPLETE);
        objTypes.setValue(objectName);
       
        List<XmlListDataSelection> dSelections = new ArrayList<>();
        dSelections.add(objTypes);
        return dSelections;
    }
    
    /**
     * Builds the columns in verColumnList order; VERS, for example, becomes column VRVERS with
     * alias VERS.
     */
    private List<JdeXmlListColumnSelection> xmlListVersionColumnSelection() {
        List<JdeXmlListColumnSelection> columns = new ArrayList<>();
        for (int i=0; i<verColumnList.length; i++) {
            JdeXmlListColumnSelection column = new JdeXmlListColumnSelection();
            column.setTable("F983051");
            column.setAlias(verColumnList[i]);
            column.setColumn("VR"+verColumnList[i]);
            columns.add(column);
        }
        return columns;
    }
    
    /**
     * Sets the F9860 data selection for one list call and returns how many calls remain. sel is 1
     * with no selections object or when system codes are blank or *ALL in any case, and 2 for an
     * explicit comma-separated list. An explicit list is sent in one call and returns 0. With no
     * selections object, the four range calls are made as for blank system codes.
     */
    private int buildSelection(JdeXmlListTransactions txn, int callNumber) {
        List<XmlListDataSelection> dSelections = new ArrayList<>();
        // For call 1 this is 3; an explicit code list overrides it with 0 below.
        int remainingCalls = 4 - callNumber;
        int sel = 1;
        if (selections != null) {
            if (selections.getSystemCodes() != null && !selections.getSystemCodes().trim().isEmpty()){
                if (!selections.getSystemCodes().equalsIgnoreCase("*ALL")) {
                    sel = 2;
                }
            }
        }

        if (sel > 0) {
            // Build an XML List for data selection
            List<String> codes = new ArrayList<>();
            if (sel == 2) {
                // Codes are split on commas and trimmed, so " A , B " yields A and B; adjacent
                // commas produce no token.
                StringTokenizer st = new StringTokenizer(selections.getSystemCodes(), ",");
                while (st.hasMoreTokens()) {
                    codes.add(st.nextToken().trim());
                }
            }

            if (!codes.isEmpty()) {
                XmlListDataSelectionList jdeDS = new XmlListDataSelectionList();
                jdeDS.setAlias("SY");
                jdeDS.setColumn("SISY");
                jdeDS.setTable("F9860");
                // The code list opens the condition, and the UBE clause added below closes it with
                // CLOSE_AND.
                jdeDS.setType(XmlListDataSelection.OPEN);
                jdeDS.setValues(codes);
                dSelections.add(jdeDS);
                remainingCalls = 0;
            } else {

                // No system codes given: split the query into 4 calls by system code range
                sel = 2;
                XmlListDataSelectionEqual jdeDS = new XmlListDataSelectionEqual();
                jdeDS.setAlias("SY");
                jdeDS.setColumn("SISY");
                jdeDS.setTable("F9860");
                XmlListDataSelectionEqual jdeDSc = new XmlListDataSelectionEqual();
                jdeDSc.setAlias("SY");
                jdeDSc.setColumn("SISY");
                jdeDSc.setTable("F9860");


                // The four ranges compare SISY with the strings 3, 5 and 6: below 3, from 3 to
                // below 5, from 5 to below 6, and 6 and above, so together they take in every
                // value once. The two-clause ranges join their upper bound with PART_AND before
                // the UBE clause closes the group.
                switch (callNumber) {
                    case 1: jdeDS.setType(XmlListDataSelection.OPEN);
                            jdeDS.setComparisonOperator(XmlListDataSelectionEqual.LT);
                            jdeDS.setValue("3");
                            dSelections.add(jdeDS);
                            break;
                    case 2: jdeDS.setType(XmlListDataSelection.OPEN);
                            jdeDS.setComparisonOperator(XmlListDataSelectionEqual.GE);
                            jdeDS.setValue("3");
                            dSelections.add(jdeDS);
                            jdeDSc.setType(XmlListDataSelection.PART_AND);
                            jdeDSc.setComparisonOperator(XmlListDataSelectionEqual.LT);
                            jdeDSc.setValue("5");
                            dSelections.add(jdeDSc);
                            break;
                    case 3: jdeDS.setType(XmlListDataSelection.OPEN);
                            jdeDS.setComparisonOperator(XmlListDataSelectionEqual.GE);
                            jdeDS.setValue("5");
                            dSelections.add(jdeDS);
                            jdeDSc.setType(XmlListDataSelection.PART_AND);
                            jdeDSc.setComparisonOperator(XmlListDataSelectionEqual.LT);
                            jdeDSc.setValue("6");
                            dSelections.add(jdeDSc);
                            break;
                    case 4: jdeDS.setType(XmlListDataSelection.OPEN);
                            jdeDS.setComparisonOperator(XmlListDataSelectionEqual.GE);
                            jdeDS.setValue("6");
                            dSelections.add(jdeDS);
                            break;
                    default:
                            break;
                }

            }

            XmlListDataSelectionList objTypes = new XmlListDataSelectionList();
            objTypes.setAlias("FUNO");
            objTypes.setColumn("SIFUNO");
            objTypes.setTable("F9860");
            // By this point both branches above have set sel to 2 and added a system code clause,
            // which the UBE clause joins with CLOSE_AND.
            if (sel > 1) {
                objTypes.setType(XmlListDataSelection.CLOSE_AND);
            } else {
                objTypes.setType(XmlListDataSelection.COMPLETE);
            }
            List<String> types = new ArrayList<>();
            types.add("UBE");
            objTypes.setValues(types);
            dSelections.add(objTypes);

            txn.setDataSelection(dSelections);
        }

        return remainingCalls;
    }

    /**
     * Reads one create-list response: takes its session, fetches the group named by HANDLE,
     * appends each F9860 row as an object with trimmed name, description and system code, and
     * closes the group in every case. A response without ACTION or HANDLE, or a group without
     * ACTION, throws with the server's returnCode or errorReport text. Returns the session, or
     * null if cancelled before the group was fetched.
     */
    private String buildObjectList(List<ObjectVersionData> objects, Document jdomDocument, JdeXmlListTransactions txn) throws SQLException, UnsupportedEncodingException, IOException, JDOMException, Exception {
        Element root = jdomDocument.getRootElement();
        String tableSession = root.getAttributeValue("session");
        Element action = root.getChild("ACTION");
        if (action != null) {
            Element handle = action.getChild("HANDLE");
            Element sizeElement = action.getChild("SIZE");
            int count1 = 0;
            int size = 0;
            if (handle != null) {
                String id = handle.getText();
                try {
                    if (this.isCancelled()) return null;
                    if (id != null) {
                        // Get the group
                        try {
                            size = Integer.parseInt(sizeElement.getText());
                        } catch (NumberFormatException ex) {}
                        // The session is set on the shared transaction before get-group and stays
                        // set there when processObjects reuses it for its next call.
                        txn.setSession(tableSession);
                        String getList = txn.prepareAndLoadGetGroup(e1Connection, id);
                        XMLRequest xml = new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), getList);
                        String xmlGroup = xml.execute();
                        if (LOGGER.isLoggable(Level.FINE)) {
                            int startTrim = xmlGroup.indexOf("pwd=");
                            if (startTrim > 0) {
                                int endTrim = xmlGroup.indexOf(" ", startTrim);
                                String debugString = xmlGroup.substring(0, startTrim) + xmlGroup.substring(endTrim);
                                LOGGER.fine(debugString);
                            } else {
                                LOGGER.fine(xmlGroup);
                            }
                        }
                        SAXBuilder groupBuilder = new SAXBuilder();
                        Document groupDocument = groupBuilder.build(new StringReader(xmlGroup));
                        Element groupRoot = groupDocument.getRootElement();
                        action = groupRoot.getChild("ACTION");
                        if (action == null) {
                            Element err = groupRoot.getChild("returnCode");
                            if (err == null) err = groupRoot.getChild("errorReport");
                            throw new Exception(err != null ? err.getText() : "JDE group fetch returned an unexpected response");
                        }
                        List<Element> rows = action.getChildren("F9860");
                        if (rows != null && !rows.isEmpty()) {
                            Element row;
                            String pObject = new String();
                            for (count1 = 0; count1 < rows.size() && !this.isCancelled(); count1++) {
                                row = rows.get(count1);
                                ObjectVersionData single = new ObjectVersionData();
                                String obnm = row.getChildText("OBNM");
                                single.setObject(obnm != null ? obnm.trim() : "");
                                String md = row.getChildText("MD");
                                single.setName(md != null ? md.trim() : "");
                                String xmlSysCode = row.getChildText("SY");
                                single.setSystemCode(xmlSysCode != null ? xmlSysCode.trim() : "");
                                // Rows from every range call gather in the same list, so contains
                                // also drops an object already added by an earlier call.
                                if (!objects.contains(single)) {
                                    objects.add(single);
                                }
                                // The progress message counts rows of this call only, against the
                                // SIZE reported for this list.
                                updateMessage((count1 + 1) + "/" + size);
                                LOGGER.fine("Processing " + e1Connection.getEnvironment() + " records: " + count1 + " of " + size + " Object: " + single.getObject());
                                pObject = single.getObject();
                            }
                        }
                    }
                } finally {
                    // Close the group
                    String closeGroup = txn.prepareAndLoadCloseGroup(e1Connection, id);
                    XMLRequest xml = new XMLRequest(e1Connection.getServer(), e1Connection.getPort(), closeGroup);
                    xml.execute();
                }
            } else {
                Element err = root.getChild("returnCode");
                if (err == null) err = root.getChild("errorReport");
                throw new Exception(err != null ? err.getText() : "JDE createlist returned no handle");
            }
        } else {
            Element err = root.getChild("returnCode");
            if (err == null) err = root.getChild("errorReport");
            throw new Exception(err != null ? err.getText() : "JDE createlist returned an unexpected response");
        }
        return tableSession;
    }
    
}
