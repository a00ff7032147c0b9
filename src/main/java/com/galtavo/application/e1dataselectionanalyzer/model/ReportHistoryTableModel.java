/*
 * Holds one report run as a table row of observable properties, built either empty or through the
 * three-argument constructor that stamps the start time and marks the run in progress. The output
 * location is a single property reachable under two names: getOutputFile and setOutputFile forward
 * to the output-folder accessors, so both names read and write the same value. Cache info and
 * progress are only filled by their setters.
 */
package com.galtavo.application.e1dataselectionanalyzer.model;

import java.time.LocalDateTime;

import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleStringProperty;

/** Table row model for report history. */
public class ReportHistoryTableModel {

    /**
     * Leaves the id at 0 and every text column null.
     */
    public ReportHistoryTableModel() {}

    /** Creates a row for a newly started report run, stamped with the current time and marked in progress. */
    public ReportHistoryTableModel(long id, String taskType, String outputPath) {
        setId(id);
        setTaskType(taskType);
        // Same ISO-8601 text from LocalDateTime.toString as the cached-data row, taken when this
        // row is created.
        setStarted(LocalDateTime.now().toString());
        setOutputFolder(outputPath);
        // Upper-case status text, which differs from the "In Progress" label that ReportHistory
        // produces from its status codes.
        setStatus("IN PROGRESS");
    }

    // Alias for the output folder
    public String getOutputFile() { return getOutputFolder(); }
    /**
     * Writes through to outputFolder, so a file path set here is what getOutputFolder later
     * returns.
     */
    public void setOutputFile(String v) { setOutputFolder(v); }

    private final LongProperty id = new SimpleLongProperty();
    private final SimpleStringProperty taskType = new SimpleStringProperty();    // Report type / task type
    private final SimpleStringProperty cacheInfo = new SimpleStringProperty();   // Extra context
    private final SimpleStringProperty started = new SimpleStringProperty();     // When executed
    private final SimpleStringProperty status = new SimpleStringProperty();
    private final SimpleStringProperty progress = new SimpleStringProperty();
    private final SimpleStringProperty outputFolder = new SimpleStringProperty();  // output location/file

    public long getId() { return id.get(); }
    public void setId(long v) { id.set(v); }
    public LongProperty idProperty() { return id; }

    public String getTaskType() { return taskType.get(); }
    public void setTaskType(String v) { taskType.set(v); }
    public SimpleStringProperty taskTypeProperty() { return taskType; }

    public String getCacheInfo() { return cacheInfo.get(); }
    public void setCacheInfo(String v) { cacheInfo.set(v); }
    public SimpleStringProperty cacheInfoProperty() { return cacheInfo; }

    public String getStarted() { return started.get(); }
    public void setStarted(String v) { started.set(v); }
    public SimpleStringProperty startedProperty() { return started; }

    public String getStatus() { return status.get(); }
    public void setStatus(String v) { status.set(v); }
    public SimpleStringProperty statusProperty() { return status; }

    public String getProgress() { return progress.get(); }
    public void setProgress(String v) { progress.set(v); }
    public SimpleStringProperty progressProperty() { return progress; }

    public String getOutputFolder() { return outputFolder.get(); }
    public void setOutputFolder(String v) { outputFolder.set(v); }
    public SimpleStringProperty outputFolderProperty() { return outputFolder; }
}
