/*
 * Plain record of one report run whose status is an int code turned into display text by
 * getStatusText; the other fields are stored and returned unchanged.
 */
package com.galtavo.application.e1dataselectionanalyzer.objects;

import java.time.LocalDateTime;

/** Represents a report run for history display. */
public class ReportHistory {

    /**
     * Status codes run from 0 to 3. A new object holds 0, so it reads as in progress until
     * setStatus is called.
     */
    public static final int IN_PROGRESS = 0;
    public static final int COMPLETE = 1;
    public static final int ERROR = 2;
    public static final int CANCELLED = 3;

    private long id;
    private String taskType; // Report description
    private LocalDateTime startDateTime;
    private String outputFolder; // Folder where output files stored
    private int status; // Status code
    private String cacheInfo; // Optional cache context

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getTaskType() { return taskType; }
    public void setTaskType(String taskType) { this.taskType = taskType; }

    public LocalDateTime getStartDateTime() { return startDateTime; }
    public void setStartDateTime(LocalDateTime startDateTime) { this.startDateTime = startDateTime; }

    public String getOutputFolder() { return outputFolder; }
    public void setOutputFolder(String outputFolder) { this.outputFolder = outputFolder; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public String getCacheInfo() { return cacheInfo; }
    public void setCacheInfo(String cacheInfo) { this.cacheInfo = cacheInfo; }

    public String getStatusText() {
        switch (status) {
            case COMPLETE -> { return "Complete"; }
            case ERROR -> { return "Failed"; }
            case CANCELLED -> { return "Cancelled"; }
            // Any code other than 1, 2 or 3, such as 0 or an unlisted value like 7, falls here and
            // shows "In Progress".
            default -> { return "In Progress"; }
        }
    }
}
