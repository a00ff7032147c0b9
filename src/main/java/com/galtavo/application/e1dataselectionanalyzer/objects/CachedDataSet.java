package com.galtavo.application.e1dataselectionanalyzer.objects;

import java.time.LocalDateTime;

/** One row of the cachedatasets table: a data selection cache built from a connection. */
public class CachedDataSet {

    private static final int COMPLETE = 1;
    private static final int FAILED = 2;
    private static final int CANCELLED = 3;

    private long id;
    private String connectionName;
    private LocalDateTime generatedDateTime;
    private String systemCode;
    private int status;
    private int objectType;
    private long durationSeconds;
    private String connectionType; // "E1 XML" or "Database"
    private String dsTableName; // prefix of the <name>ver / <name>data tables
    private String description;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getConnectionName() { return connectionName; }
    public void setConnectionName(String connectionName) { this.connectionName = connectionName; }

    public LocalDateTime getGeneratedDateTime() { return generatedDateTime; }
    public void setGeneratedDateTime(LocalDateTime generatedDateTime) { this.generatedDateTime = generatedDateTime; }

    /** The time the build started, the same value as getGeneratedDateTime. */
    public LocalDateTime getDateTime() { return generatedDateTime; }

    public String getSystemCode() { return systemCode; }
    public void setSystemCode(String systemCode) { this.systemCode = systemCode; }

    public void setStatus(int status) { this.status = status; }

    public void setObjectType(int objectType) { this.objectType = objectType; }

    public long getDurationSeconds() { return durationSeconds; }
    public void setDurationSeconds(long durationSeconds) { this.durationSeconds = durationSeconds; }

    public String getConnectionType() { return connectionType; }
    public void setConnectionType(String connectionType) { this.connectionType = connectionType; }

    public String getDsTableName() { return dsTableName; }
    public void setDsTableName(String dsTableName) { this.dsTableName = dsTableName; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    /** The context menu rules and the task bindings compare these exact texts. */
    public String getStatusText() {
        switch (status) {
            case COMPLETE -> { return "Complete"; }
            case FAILED -> { return "Failed"; }
            case CANCELLED -> { return "Cancelled"; }
            default -> { return "In Progress"; }
        }
    }

    /** Only type 0, all batch versions, is ever written. */
    public String getObjectTypeText() {
        return objectType == 0 ? "Batch Versions" : Integer.toString(objectType);
    }
}
