/*
 * Keeps one saved connection as a table row of six observable text properties, each with a getter,
 * a setter and an accessor that returns the property for binding. No constructor sets values, so
 * every column is null until its setter runs. The last-run and last-system-codes fields are plain
 * text with no format enforced here.
 */
package com.galtavo.application.e1dataselectionanalyzer.model;

import javafx.beans.property.SimpleStringProperty;

/**
 * Model for the saved connections table, including last run tracking.
 */
public class ConnectionTableModelV2 {
    private final SimpleStringProperty name = new SimpleStringProperty();
    private final SimpleStringProperty environment = new SimpleStringProperty();
    private final SimpleStringProperty server = new SimpleStringProperty();
    private final SimpleStringProperty connectionType = new SimpleStringProperty();
    private final SimpleStringProperty lastRun = new SimpleStringProperty();         // last run
    private final SimpleStringProperty lastSystemCodes = new SimpleStringProperty(); // system codes used last run

    public String getName() { return name.get(); }
    public void setName(String v) { name.set(v); }
    /**
     * Hands out the live property, not a copy, so a table column bound to it updates whenever
     * setName is called.
     */
    public SimpleStringProperty nameProperty() { return name; }

    public String getEnvironment() { return environment.get(); }
    public void setEnvironment(String v) { environment.set(v); }
    public SimpleStringProperty environmentProperty() { return environment; }

    public String getServer() { return server.get(); }
    public void setServer(String v) { server.set(v); }
    public SimpleStringProperty serverProperty() { return server; }

    public String getConnectionType() { return connectionType.get(); }
    public void setConnectionType(String v) { connectionType.set(v); }
    public SimpleStringProperty connectionTypeProperty() { return connectionType; }

    public String getLastRun() { return lastRun.get(); }
    public void setLastRun(String v) { lastRun.set(v); }
    public SimpleStringProperty lastRunProperty() { return lastRun; }

    public String getLastSystemCodes() { return lastSystemCodes.get(); }
    public void setLastSystemCodes(String v) { lastSystemCodes.set(v); }
    public SimpleStringProperty lastSystemCodesProperty() { return lastSystemCodes; }
}
