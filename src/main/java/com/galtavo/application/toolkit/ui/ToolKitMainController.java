package com.galtavo.application.toolkit.ui;

import java.sql.SQLException;
import java.util.Map;

import javafx.scene.control.Alert;

/**
 * Base of the controller of a toolkit application's main window. ToolKitApplication hands it the
 * objects the application prepared in initializeApplicationDatabases, then calls
 * postInitializeApplicationDatabase, and asks closeValidation before the window closes.
 */
public class ToolKitMainController {

    /** Set by ToolKitApplication after the FXML is loaded, so it is still null in initialize. */
    protected Map<String, Object> databaseObjects;

    /** Returns false to keep the window open. */
    public boolean closeValidation() {
        return true;
    }

    /** Called once databaseObjects is set. */
    public void postInitializeApplicationDatabase() {
    }

    public void saveSettings() throws SQLException {
    }

    /** Shows the application's name and version. */
    protected void aboutAction() {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle("About");
        alert.setHeaderText(ToolKitApplication.APPLICATION_NAME);
        alert.setContentText("Version " + ToolKitApplication.APPLICATION_VERSION);
        alert.showAndWait();
    }
}
