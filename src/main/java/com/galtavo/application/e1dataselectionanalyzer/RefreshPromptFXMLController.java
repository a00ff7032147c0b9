package com.galtavo.application.e1dataselectionanalyzer;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;

import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

/**
 * Dialog controller that prompts the user to choose which connection to use when refreshing a submitted
 * request, a description for associating with the refresh, and a list of systems
 * to analyze.
 *
 */
public class RefreshPromptFXMLController implements Initializable {

  @FXML
  private ComboBox<String> cbConnection;

  @FXML
  private TextField tfSystemCodes;

  @FXML
  private TextField tfDescription;

  @FXML
  private Button btnOk;

  @FXML
  private Button btnCancel;

  private boolean okClicked = false;

  private static final DateTimeFormatter DT_FMT
      = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    // The field starts as *ALL, and getSystemCodes also returns *ALL when the field is blank.
    tfSystemCodes.setText("*ALL");

    // When the user selects a different connection, update the default
    // description to reflect that connection plus the current date/time.
    cbConnection.valueProperty().addListener((obs, old, newVal) -> {
      if(newVal != null) {
        tfDescription.setText(newVal + " " + LocalDateTime.now().format(DT_FMT));
      }
    });
  }

  /**
   * Populates the connection combo box and pre-selects the given connection name.
   *
   * @param names names of all available connections
   * @param selectedName connection name to pre-select (may be null)
   */
  public void setConnections(ObservableList<String> names,
      String selectedName) {
    cbConnection.setItems(names);
    // If the name is not in the list, the first item is selected. With an empty list nothing is
    // selected, and getSelectedConnectionName returns null.
    if(selectedName != null && names.contains(selectedName)) {
      cbConnection.setValue(selectedName);
    } else if(!names.isEmpty()) {
      cbConnection.getSelectionModel().selectFirst();
    }
  }

  /**
   * Returns the connection name chosen by the user.
   *
   * @return selected connection name, or null if none selected
   */
  public String getSelectedConnectionName() {
    return cbConnection.getValue();
  }

  @FXML
  private void okClicked() {
    okClicked = true;
    Stage stage = (Stage) btnOk.getScene().getWindow();
    stage.close();
  }

  @FXML
  private void cancelClicked() {
    Stage stage = (Stage) btnCancel.getScene().getWindow();
    stage.close();
  }

  public String getSystemCodes() {
    String text = tfSystemCodes.getText();
    // Whitespace-only input also falls back to *ALL. Other text is returned untrimmed.
    if(text == null || text.trim().isEmpty()) {
      return "*ALL";
    }
    return text;
  }

  public boolean isOkClicked() {
    return okClicked;
  }

  /**
   * Returns the free-text description the user entered for this refresh.
   *
   * @return description string
   */
  public String getDescription() {
    return tfDescription != null ? tfDescription.getText() : "";
  }

  /**
   * Returns the system codes entered by the user.
   */
  public String getSystemCode() {
    // Returns the same value as getSystemCodes.
    return getSystemCodes();
  }

  /**
   * Returns the object type code; always 0.
   */
  public int getObjectType() {
    return 0;
  }

  /**
   * Sets the default description from the connection name and the current
   * date/time.
   */
  public void setConnection(ConnectionSettingsV2 connection) {
    // set the default description
    if(connection != null && tfDescription != null) {
      // Whichever of setConnection or a combo box change runs last sets the description.
      tfDescription.setText(connection.getName() + " " + LocalDateTime.now().format(DT_FMT));
    }
  }

  public void setStage(Stage stage) {
    // not used
  }
}
