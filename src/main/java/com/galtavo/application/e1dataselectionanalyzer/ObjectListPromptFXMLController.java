package com.galtavo.application.e1dataselectionanalyzer;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.galtavo.application.e1dataselectionanalyzer.objects.ObjectVersionData;

import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

/**
 * Dialog controller for manually entering or pasting a list of objects with their corresponding versions.
 */
public class ObjectListPromptFXMLController implements Initializable {

  @FXML
  private TextArea taObjectList;

  @FXML
  private TextField tfDescription;

  @FXML
  private Button btnOk;

  @FXML
  private Button btnCancel;

  private static final DateTimeFormatter DT_FMT
      = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

  private boolean okClicked = false;

  @Override
  public void initialize(URL url, ResourceBundle rb) {
    // nothing to initialize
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

  public boolean isOkClicked() {
    return okClicked;
  }

  /**
   * Returns the free-text description entered by the user.
   *
   * @return description string
   */
  public String getDescription() {
    // Returns an empty string instead of null when the field was not injected.
    return tfDescription != null ? tfDescription.getText() : "";
  }

  /**
   * Sets the default description from the connection name and the current
   * date/time.
   *
   * @param connection the selected connection
   */
  public void setConnection(ConnectionSettingsV2 connection) {
    // set the default description
    if(connection != null && tfDescription != null) {
      tfDescription.setText(connection.getName() + " " + LocalDateTime.now().format(DT_FMT));
    }
  }

  /**
   * Parses the text area into a list of ObjectVersionData.
   *
   * The user may enter one entry per line or comma-separated on a single
   * line. Each entry is an object name, optionally followed by a version,
   * separated by a pipe and/or whitespace.
   *
   * @return list of parsed object/version entries
   */
  public List<ObjectVersionData> getObjectList() {
    List<ObjectVersionData> result = new ArrayList<>();
    String text = taObjectList.getText();

    // Blank input gives an empty list, never null.
    if(text == null || text.isBlank()) {
      return result;
    }

    // Entries may be separated by commas or line breaks. Any trailing carriage return is removed
    // by trim.
    String[] tokens = text.split("[,\n]");
    for(String token : tokens) {
      token = token.trim();
      if(!token.isEmpty()) {
        // With a limit of 2, everything after the first run of pipes or whitespace becomes the
        // version. For example, "R0010P ZJDE0001 X" gives object R0010P and version "ZJDE0001 X".
        String[] parts = token.split("[|\\s]+", 2); // split on pipe or space (separator char)
        ObjectVersionData ovd = new ObjectVersionData();
        ovd.setObject(parts[0].trim().toUpperCase());
        // Without a version, the version is left unset rather than set to an empty string.
        if(parts.length > 1 && !parts[1].trim().isEmpty()) {
          ovd.setVersion(parts[1].trim().toUpperCase());
        }
        result.add(ovd);
      }
    }

    return result;
  }
}
