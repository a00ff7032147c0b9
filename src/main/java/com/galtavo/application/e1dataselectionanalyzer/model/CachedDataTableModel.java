/*
 * Holds one cached-data run as a table row whose columns are JavaFX observable properties, so a
 * table bound through the property accessors redraws when a setter changes a value. The
 * four-argument constructor fills the id, connection name, system code and object type, stamps the
 * start time and sets the status text. Connection type, progress, duration, description and the
 * table name stay null until their own setters run.
 */
package com.galtavo.application.e1dataselectionanalyzer.model;

import java.time.LocalDateTime;

import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleStringProperty;

/** Table row model for cached data runs. */
public class CachedDataTableModel {

    /**
     * Alias of getId: both read the same id property, so a caller that treats the row as a cache
     * entry sees the same number.
     */
    public long getCacheId() { return getId(); }

    /**
     * Leaves every property at its default: id 0 and every text column null, status included.
     */
    public CachedDataTableModel() {}

    /** Creates a row for a newly started cache run, stamped with the current time and marked in progress. */
    public CachedDataTableModel(long id, String connectionName, String systemCode, String objectType) {
        // The property fields are declared below, but Java runs field initializers before this
        // body, so these setters never reach a null property.
        setId(id);
        setConnectionName(connectionName);
        // LocalDateTime.toString gives ISO-8601 text with a T between date and time, so the column
        // holds sortable text rather than a date value.
        setStarted(LocalDateTime.now().toString());
        setSystemCode(systemCode);
        // A null object type is stored as an empty string so the cell shows blank; the other
        // arguments are stored as given, null included.
        setObjectType(objectType != null ? objectType : "");
        // Mixed-case status text, while the report history row uses "IN PROGRESS", so a check on
        // status must match the spelling of its own row type.
        setStatus("In Progress");
    }

    private final LongProperty id = new SimpleLongProperty();
    private final SimpleStringProperty connectionName = new SimpleStringProperty();
    private final SimpleStringProperty connectionType = new SimpleStringProperty();
    private final SimpleStringProperty started = new SimpleStringProperty();
    private final SimpleStringProperty systemCode = new SimpleStringProperty();
    private final SimpleStringProperty objectType = new SimpleStringProperty();
    private final SimpleStringProperty progress = new SimpleStringProperty();
    private final SimpleStringProperty status = new SimpleStringProperty();
    private final SimpleStringProperty duration = new SimpleStringProperty();
    private final SimpleStringProperty description = new SimpleStringProperty();
    private final SimpleStringProperty dsTableName = new SimpleStringProperty();

    public long getId() { return id.get(); }
    public void setId(long v) { id.set(v); }
    public LongProperty idProperty() { return id; }

    public String getConnectionName() { return connectionName.get(); }
    public void setConnectionName(String v) { connectionName.set(v); }
    public SimpleStringProperty connectionNameProperty() { return connectionName; }

    public String getConnectionType() { return connectionType.get(); }
    public void setConnectionType(String v) { connectionType.set(v); }
    public SimpleStringProperty connectionTypeProperty() { return connectionType; }

    public String getStarted() { return started.get(); }
    public void setStarted(String v) { started.set(v); }
    public SimpleStringProperty startedProperty() { return started; }

    public String getSystemCode() { return systemCode.get(); }
    public void setSystemCode(String v) { systemCode.set(v); }
    public SimpleStringProperty systemCodeProperty() { return systemCode; }

    public String getObjectType() { return objectType.get(); }
    public void setObjectType(String v) { objectType.set(v); }
    public SimpleStringProperty objectTypeProperty() { return objectType; }

    public String getProgress() { return progress.get(); }
    public void setProgress(String v) { progress.set(v); }
    public SimpleStringProperty progressProperty() { return progress; }

    public String getStatus() { return status.get(); }
    public void setStatus(String v) { status.set(v); }
    public SimpleStringProperty statusProperty() { return status; }

    public String getDuration() { return duration.get(); }
    public void setDuration(String v) { duration.set(v); }
    public SimpleStringProperty durationProperty() { return duration; }

    public String getDescription() { return description.get(); }
    public void setDescription(String v) { description.set(v); }
    public SimpleStringProperty descriptionProperty() { return description; }

    public String getDsTableName() { return dsTableName.get(); }
    public void setDsTableName(String v) { dsTableName.set(v); }
    public SimpleStringProperty dsTableNameProperty() { return dsTableName; }
}
