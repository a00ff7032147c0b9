/*
 * Configures and launches the comparison tool on top of the toolkit application base. The base
 * class hooks define the application identity and FXML and start and stop the embedded Derby
 * database. They also prepare shared databaseObjects holding the saved defaults and, when present,
 * the bundled mapping XML as raw bytes. Saved window position and size from the defaults become a
 * WindowDimension, which start clamps to the primary screen before delegating to the base start.
 */
package com.galtavo.application.e1dataselectionanalyzer;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.DerbyDatabaseHelperV2;
import com.galtavo.application.toolkit.settings.DefaultSettingsDatabase;
import com.galtavo.application.toolkit.ui.ToolKitApplication;
import com.galtavo.application.toolkit.ui.WindowDimension;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class DataSelectionAnalyzerApplication extends ToolKitApplication {

    @Override
    protected void applicationDefinition() {
        APPLICATION_NAME = "CAT Data Selection Comparison";
        APPLICATION_CODE = "catDataSelectionCompare";
        APPLICATION_VERSION = "1.00";
        fxmlControllerDocument = "/com/galtavo/application/e1dataselectionanalyzer/DataSelectionAnalyzerMainFXMLDocument.fxml";
        disableClose = false;
    }

    @Override
    protected void shutdownApplicationDatabases() {
        DerbyDatabaseHelperV2.shutdownEmbeddedDatabase();
    }

    @Override
    protected void initializeApplicationDatabases() throws Exception {
        DerbyDatabaseHelperV2.initializeEmbeddedDatabase();

        // Load the data selection mapping file from resources.
        // Only loaded if the resource file exists.
        byte[] mappingFileBytes = null;
        // Try-with-resources skips closing a null resource, so a missing mapping file leaves
        // mappingFileBytes null and no mappingFile entry is added.
        try (InputStream is = getClass().getResourceAsStream(
                "/com/galtavo/application/e1dataselectionanalyzer/DataSelectionMapping.xml")) {
            if (is != null) {
                mappingFileBytes = is.readAllBytes();
            }
        }

        // Populate the defaults map in databaseObjects.
        DefaultSettingsDatabase settingsDb = new DefaultSettingsDatabase();
        Map<String, String> defaults = settingsDb.getDefaults();

        // The map is rebuilt on each call, so entries from an earlier initialization are dropped.
        databaseObjects = new TreeMap<>();
        databaseObjects.put("defaults", defaults);
        if (mappingFileBytes != null) {
            databaseObjects.put("mappingFile", mappingFileBytes);
        }

        properInitialization = true;

        // Position and size are read independently, each only when both of its keys exist. A
        // non-numeric value throws NumberFormatException out of this method.
        if (defaults.containsKey("X") && defaults.containsKey("Y")) {
            dimension = new WindowDimension();
            dimension.setX(Double.parseDouble(defaults.get("X")));
            dimension.setY(Double.parseDouble(defaults.get("Y")));
        }
        if (defaults.containsKey("WIDTH") && defaults.containsKey("HEIGHT")) {
            if (dimension == null) {
                dimension = new WindowDimension();
            }
            dimension.setWidth(Double.parseDouble(defaults.get("WIDTH")));
            dimension.setHeight(Double.parseDouble(defaults.get("HEIGHT")));
        }
    }

    @Override
    public void start(Stage stage) throws Exception {
        Rectangle2D bounds = Screen.getPrimary().getVisualBounds();
        // Height is capped at 90% of the usable screen, while width may use all of it.
        double maxHeight = bounds.getHeight() * 0.9;

        if (dimension != null) {
            if (dimension.isHeightWidth()) {
                dimension.setWidth(Math.min(dimension.getWidth(), bounds.getWidth()));
                dimension.setHeight(Math.min(dimension.getHeight(), maxHeight));
            }
            if (dimension.isXY()) {
                // Example on a 1920x1040 area at the origin: saved width 2000 and height 1000
                // become 1920 and 936. Then x 500 becomes min(500, 0) = 0, and y 200 becomes
                // min(200, 104) = 104, keeping the window fully on screen.
                double x = Math.max(dimension.getX(), bounds.getMinX());
                double y = Math.max(dimension.getY(), bounds.getMinY());
                if (dimension.isHeightWidth()) {
                    x = Math.min(x, bounds.getMaxX() - dimension.getWidth());
                    y = Math.min(y, bounds.getMaxY() - dimension.getHeight());
                }
                dimension.setX(x);
                dimension.setY(y);
            }
        } else {
            // With no saved values the window defaults to 1000 by 750, still limited by the screen
            // width and the 90% height cap.
            dimension = new WindowDimension();
            dimension.setWidth(Math.min(1000, bounds.getWidth()));
            dimension.setHeight(Math.min(750, maxHeight));
        }

        // Called last so the base start runs only after the dimension has been adjusted.
        super.start(stage);
    }
}
