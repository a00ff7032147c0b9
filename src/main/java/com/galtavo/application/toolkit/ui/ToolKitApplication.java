package com.galtavo.application.toolkit.ui;

import com.galtavo.application.toolkit.settings.DefaultSettingsDatabase;

import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

/**
 * Base of a toolkit application. init runs applicationDefinition and then
 * initializeApplicationDatabases, before any window or FXML exists. start loads the main FXML,
 * hands databaseObjects to its ToolKitMainController, calls postInitializeApplicationDatabase and
 * shows the window with the title and dimension. Closing asks the controller first and then saves
 * the window's X, Y, WIDTH and HEIGHT as defaults; stop calls shutdownApplicationDatabases.
 */
public abstract class ToolKitApplication extends Application {

    private static final Logger LOGGER = Logger.getLogger(ToolKitApplication.class.getName());

    protected static String APPLICATION_NAME;
    protected static String APPLICATION_CODE;
    protected static String APPLICATION_VERSION;

    /** Classpath resource of the main window's FXML; its controller extends ToolKitMainController. */
    protected String fxmlControllerDocument;
    /** When true the window ignores close requests. */
    protected boolean disableClose;
    protected Map<String, Object> databaseObjects;
    /** Set by initializeApplicationDatabases when it completed. */
    protected boolean properInitialization;
    protected WindowDimension dimension;

    private Exception initializationError;

    /** Sets the APPLICATION_* fields, fxmlControllerDocument and disableClose. */
    protected abstract void applicationDefinition();

    /** Opens or creates the application's databases and fills databaseObjects. */
    protected abstract void initializeApplicationDatabases() throws Exception;

    protected abstract void shutdownApplicationDatabases();

    @Override
    public void init() {
        applicationDefinition();
        try {
            initializeApplicationDatabases();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Application databases could not be initialized", ex);
            initializationError = ex;
        }
    }

    @Override
    public void start(Stage stage) throws Exception {
        if (!properInitialization) {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle(APPLICATION_NAME);
            alert.setHeaderText("The application could not be started.");
            alert.setContentText(initializationError != null ? initializationError.getMessage() : "Initialization did not complete.");
            alert.showAndWait();
            Platform.exit();
            return;
        }

        FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlControllerDocument));
        Parent root = loader.load();
        ToolKitMainController controller = loader.getController();
        controller.databaseObjects = databaseObjects;
        controller.postInitializeApplicationDatabase();

        stage.setTitle(APPLICATION_NAME + " " + APPLICATION_VERSION);
        stage.setScene(new Scene(root));
        if (dimension != null && dimension.isHeightWidth()) {
            stage.setWidth(dimension.getWidth());
            stage.setHeight(dimension.getHeight());
        }
        if (dimension != null && dimension.isXY()) {
            stage.setX(dimension.getX());
            stage.setY(dimension.getY());
        } else {
            stage.centerOnScreen();
        }

        stage.setOnCloseRequest(event -> {
            if (disableClose || !controller.closeValidation()) {
                event.consume();
                return;
            }
            saveWindowDimension(stage);
        });
        stage.show();
    }

    @Override
    public void stop() {
        shutdownApplicationDatabases();
    }

    private void saveWindowDimension(Stage stage) {
        Map<String, String> values = new TreeMap<>();
        values.put("X", Double.toString(stage.getX()));
        values.put("Y", Double.toString(stage.getY()));
        values.put("WIDTH", Double.toString(stage.getWidth()));
        values.put("HEIGHT", Double.toString(stage.getHeight()));
        try {
            new DefaultSettingsDatabase().saveDefaults(values);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Window position and size were not saved", ex);
        }
    }
}
