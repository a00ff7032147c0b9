/*
 * Lets the user create or edit a connection record that is either an XML business-function
 * connection or a direct database connection split into three sections: main, Object Librarian and
 * Data Dictionary. initialize groups the radio buttons and binds every database-only control's
 * visibility to rbDatabase. setData then loads an existing record into the controls. The Test
 * button sends an XML "Test" call or opens each JDBC connection in turn, and Save closes the
 * window only when a name is given. Afterwards getConnection copies the control values back into
 * the same ConnectionSettingsV2 instance, and isOkClicked tells Save apart from Cancel. Database
 * types are coded 1 for AS/400, 2 for MS-SQL and 3 for Oracle.
 */
package com.galtavo.application.e1dataselectionanalyzer;

import com.galtavo.application.e1dataselectionanalyzer.embeddeddb.ConnectionSettingsV2;
import com.quanelio.utilities.jde.interop.xml.exception.BusinessFunctionMappingException;
import com.quanelio.utilities.jde.interop.xml.exception.JDEConnectionException;
import com.quanelio.utilities.jde.interop.xml.mapping.BusinessFunctionCallMapping;
import com.quanelio.utilities.jde.interop.xml.process.BusinessFunctionRequest;
import com.tayollo.utility.database.jdbc.JdbcConnectionManager;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

/**
 * Dialog to edit JDE Connection settings
 */
public class JdeConnectionEditFXMLController implements Initializable {

  /**
   * Becomes true only in onSave after the name check passes; Cancel or closing the window leaves
   * it false.
   */
  private boolean okClicked = false;
  /**
   * Record passed to setData; getConnection writes the edited values into this same object,
   * creating a new one only when it is null.
   */
  private ConnectionSettingsV2 connection;
  /**
   * Mapping bytes passed unchanged to BusinessFunctionCallMapping in testXml; set through
   * setMappingFile before the XML test runs.
   */
  private byte[] mappingFile;

  @FXML
  private RadioButton rbXml;
  @FXML
  private RadioButton rbDatabase;
  @FXML
  private ToggleGroup tgConnectionType;

  @FXML
  private TextField tfName;

  @FXML
  private TextField tfEnvironment;

  // Main DB settings
  @FXML
  private TextField tfServer;
  @FXML
  private TextField tfPort;
  @FXML
  private TextField tfUser;
  @FXML
  private TextField tfCatalog;
  @FXML
  private TextField tfSchema;
  @FXML
  private TextField tfProperties;
  @FXML
  private PasswordField pfPassword;

  @FXML
  private RadioButton rbAs400;
  @FXML
  private RadioButton rbMsSql;
  @FXML
  private RadioButton rbOracle;
  @FXML
  private ToggleGroup tgDbType;

  // Object Librarian DB settings
  @FXML
  private TextField tfOlServer;
  @FXML
  private TextField tfOlPort;
  @FXML
  private TextField tfOlUser;
  @FXML
  private TextField tfOlCatalog;
  @FXML
  private TextField tfOlSchema;
  @FXML
  private TextField tfOlProperties;
  @FXML
  private PasswordField pfOlPassword;

  @FXML
  private RadioButton rbOlAs400;
  @FXML
  private RadioButton rbOlMsSql;
  @FXML
  private RadioButton rbOlOracle;
  @FXML
  private ToggleGroup tgOlDbType;

  @FXML
  private Label lblDbSettings;
  @FXML
  private Label lblDbType;
  @FXML
  private HBox hbDbType;
  @FXML
  private Label lblCatalog;
  @FXML
  private Label lblSchema;
  @FXML
  private Label lblProperties;

  @FXML
  private Label lblOlDbSettings;
  @FXML
  private Label lblOlServer;
  @FXML
  private Label lblOlPort;
  @FXML
  private Label lblOlUser;
  @FXML
  private Label lblOlPassword;
  @FXML
  private Label lblOlDbType;
  @FXML
  private HBox hbOlDbType;
  @FXML
  private Label lblOlCatalog;
  @FXML
  private Label lblOlSchema;
  @FXML
  private Label lblOlProperties;

  @FXML
  private Label lblDdDbSettings;
  @FXML
  private Label lblDdServer;
  @FXML
  private Label lblDdPort;
  @FXML
  private Label lblDdUser;
  @FXML
  private Label lblDdPassword;
  @FXML
  private Label lblDdDbType;
  @FXML
  private HBox hbDdDbType;
  @FXML
  private Label lblDdCatalog;
  @FXML
  private Label lblDdSchema;
  @FXML
  private Label lblDdProperties;

  // Data Dictionary DB settings
  @FXML
  private TextField tfDdServer;
  @FXML
  private TextField tfDdPort;
  @FXML
  private TextField tfDdUser;
  @FXML
  private PasswordField pfDdPassword;

  @FXML
  private RadioButton rbDdAs400;
  @FXML
  private RadioButton rbDdMsSql;
  @FXML
  private RadioButton rbDdOracle;
  @FXML
  private ToggleGroup tgDdDbType;

  @FXML
  private TextField tfDdCatalog;
  @FXML
  private TextField tfDdSchema;
  @FXML
  private TextField tfDdProperties;

  @FXML
  private Button btnTest;
  @FXML
  private Button btnSave;
  @FXML
  private Button btnCancel;

  /**
   * Initializes the controller class.
   */
  @Override
  public void initialize(URL url, ResourceBundle rb) {
    // Create the toggle groups if the FXML did not supply them.
    if(tgConnectionType == null) {
      tgConnectionType = new ToggleGroup();
    }
    // Putting both buttons in one group makes selecting one deselect the other, which the
    // visibility binding below depends on.
    rbXml.setToggleGroup(tgConnectionType);
    rbDatabase.setToggleGroup(tgConnectionType);

    if(tgDbType == null) {
      tgDbType = new ToggleGroup();
    }
    // Each database section gets its own group so the main, Object Librarian and Data Dictionary
    // types can be chosen independently.
    rbAs400.setToggleGroup(tgDbType);
    rbMsSql.setToggleGroup(tgDbType);
    rbOracle.setToggleGroup(tgDbType);

    if(tgOlDbType == null) {
      tgOlDbType = new ToggleGroup();
    }
    rbOlAs400.setToggleGroup(tgOlDbType);
    rbOlMsSql.setToggleGroup(tgOlDbType);
    rbOlOracle.setToggleGroup(tgOlDbType);

    if(tgDdDbType == null) {
      tgDdDbType = new ToggleGroup();
    }
    rbDdAs400.setToggleGroup(tgDdDbType);
    rbDdMsSql.setToggleGroup(tgDdDbType);
    rbDdOracle.setToggleGroup(tgDdDbType);

    // All DB panels show only when rbDatabase is selected
    Node[] dbNodes = {
      lblDbSettings, lblDbType, hbDbType, lblCatalog, tfCatalog, lblSchema, tfSchema, lblProperties, tfProperties,
      lblOlDbSettings, lblOlServer, tfOlServer, lblOlPort, tfOlPort, lblOlUser, tfOlUser, lblOlPassword, pfOlPassword,
      lblOlDbType, hbOlDbType, lblOlCatalog, tfOlCatalog, lblOlSchema, tfOlSchema, lblOlProperties, tfOlProperties,
      lblDdDbSettings, lblDdServer, tfDdServer, lblDdPort, tfDdPort, lblDdUser, tfDdUser, lblDdPassword, pfDdPassword,
      lblDdDbType, hbDdDbType, lblDdCatalog, tfDdCatalog, lblDdSchema, tfDdSchema, lblDdProperties, tfDdProperties
    };
    // tfServer, tfPort, tfUser, pfPassword, tfName and tfEnvironment are not in the array, so they
    // stay visible in both modes; the XML test uses them as host, port and JDE credentials.
    for(Node n : dbNodes) {
      // Binding managed as well as visible removes hidden controls from layout, so the dialog
      // shrinks in XML mode; because the properties are bound, calling setVisible on these nodes
      // elsewhere would throw.
      n.visibleProperty().bind(rbDatabase.selectedProperty());
      n.managedProperty().bind(rbDatabase.selectedProperty());
    }

    // Default to XML connection type
    rbXml.setSelected(true);

  }

  /**
   * Stores the array as given; needed before the XML test, which hands it to the call mapping.
   */
  public void setMappingFile(byte[] mappingFile) {
    this.mappingFile = mappingFile;
  }

  @FXML
  private void connectionTypeSelected() {
    // Panel visibility is handled by binding in initialize().
  }

  /**
   * Any state other than rbXml selected, including the database mode, runs the JDBC test.
   */
  @FXML
  private void onTestConnection() {
    if(rbXml.isSelected()) {
      testXml();
    } else {
      testDb();
    }
  }

  /**
   * Tests each of the three database sections independently and collects one result line per
   * section into a single alert, so one failure does not stop the others. A section with a blank
   * server is reported as skipped and is not counted as a failure. For example, if only the main
   * server is filled in and connects, the alert shows "Main DB: OK" plus two "skipped" lines with
   * an INFORMATION icon.
   */
  private void testDb() {
    StringBuilder sb = new StringBuilder();
    boolean anyFail = false;

    // Column order per row is label, host, port, user, password, catalog, schema, properties and
    // type code; the index reads below must match this order.
    String[][] connections = {
        {"Main DB", tfServer.getText(), tfPort.getText(), tfUser.getText(), pfPassword.getText(),
        tfCatalog.getText(), tfSchema.getText(), tfProperties.getText(), dbTypeValue(tgDbType)},
        {"Object Librarian DB", tfOlServer.getText(), tfOlPort.getText(), tfOlUser.getText(), pfOlPassword.getText(),
        tfOlCatalog.getText(), tfOlSchema.getText(), tfOlProperties.getText(), dbTypeValue(tgOlDbType)},
        {"Data Dictionary DB", tfDdServer.getText(), tfDdPort.getText(), tfDdUser.getText(), pfDdPassword.getText(),
        tfDdCatalog.getText(), tfDdSchema.getText(), tfDdProperties.getText(), dbTypeValue(tgDdDbType)}
    };

    for(String[] c : connections) {
      String label = c[0];
      String host = c[1];
      String portStr = c[2];
      String user = c[3];
      String pass = c[4];
      String catalog = c[5];
      String schema = c[6];
      String props = c[7];
      // Cannot throw, because dbTypeValue only returns "1", "2" or "3".
      int dbType = Integer.parseInt(c[8]);

      if(host == null || host.trim().isEmpty()) {
        sb.append(label).append(": skipped (no server)\n");
        continue;
      }

      // An empty or non-numeric port becomes 0 and is still passed on; "abc" and "" both give 0.
      int port = 0;
      try {
        port = Integer.parseInt(portStr);
      } catch(NumberFormatException e) {
        // leave port = 0
      }

      // A fresh manager per section keeps one section's settings from carrying into the next.
      JdbcConnectionManager mgr = new JdbcConnectionManager();
      mgr.setServer(host);
      mgr.setPort(port);
      mgr.setUserid(user);
      mgr.setPassword(pass);
      mgr.setCatalog(catalog);
      mgr.setSchema(schema);
      mgr.setProperties(props);
      mgr.setType(dbType);

      try {
        // Opening and immediately closing proves the settings connect; if openConnection throws,
        // closeConnection is skipped and the section is marked FAILED.
        mgr.openConnection();
        mgr.closeConnection();
        sb.append(label).append(": OK\n");
      } catch(Exception ex) {
        anyFail = true;
        // A null exception message is appended as the text "null".
        sb.append(label).append(": FAILED — ").append(ex.getMessage()).append("\n");
      }
    }

    // A single failed section turns the whole alert into a warning; skipped sections do not.
    Alert alert = new Alert(anyFail ? Alert.AlertType.WARNING : Alert.AlertType.INFORMATION);
    alert.setTitle(anyFail ? "Connection Test — Issues Found" : "Connection Test — All Passed");
    alert.setHeaderText(null);
    alert.setContentText(sb.toString());
    alert.showAndWait();
  }

  /**
   * Maps the selected button's displayed text to a type code: "AS/400" gives "1", "MS-SQL" gives
   * "2", and any other text or no selection gives "3". It matches on label text, whereas
   * getConnection checks which button is selected, so the test and the saved type only agree while
   * the FXML labels match these strings.
   */
  private String dbTypeValue(ToggleGroup tg) {
    if(tg == null || tg.getSelectedToggle() == null) {
      return "3"; // default Oracle
    }
    RadioButton sel = (RadioButton) tg.getSelectedToggle();
    if("AS/400".equals(sel.getText())) {
      return "1";
    }
    if("MS-SQL".equals(sel.getText())) {
      return "2";
    }
    return "3";
  }

  /**
   * Sends the business function "Test" with an empty parameter map using the main server, port,
   * user, password and environment. The test passes only when submit returns no errors and the
   * call mapping then holds a USER parameter equal to the entered user, ignoring case. The success
   * texts set first are overwritten by whichever failure branch applies.
   */
  private void testXml() {
    boolean error = false;
    String title = "Connection Success";
    String header = "Success";
    String content = "Connection to " + tfServer.getText() + " successful.";

    try {
      // Starts empty; the check after submit reads USER back from the same call mapping, so the
      // result depends on submit filling these parameters.
      Map<String, String> parameters = new TreeMap<>();

      BusinessFunctionCallMapping callMapping = new BusinessFunctionCallMapping();
      callMapping.setFunctionName("Test");
      callMapping.setMappingStream(mappingFile);
      callMapping.setParameters(parameters);

      BusinessFunctionRequest request = new BusinessFunctionRequest();
      request.setApplication("catDataSelectionAnalyzer");
      request.setUser(tfUser.getText());
      request.setPassword(pfPassword.getText());
      request.setRole("*ALL");
      request.setEnvironment(tfEnvironment.getText());
      request.setCallMapping(callMapping);

      // A blank or non-numeric port throws NumberFormatException here before anything is sent; the
      // final Exception catch turns it into an error alert carrying the parse message.
      int portNumber = Integer.parseInt(tfPort.getText());

      // Submit the formatted request to server
      List<String> errors = request.submit(tfServer.getText(), portNumber, true);
      // The nested checks are ordered from coarse to fine: errors returned, no parameter map, no
      // USER value, then a USER value that differs from the entered user. Each failure gets its
      // own message.
      if(errors.isEmpty()) {
        if(callMapping.getParameters() != null) {
          if(callMapping.getParameterValue("USER") != null) {
            if(!callMapping.getParameterValue("USER").equalsIgnoreCase(tfUser.getText())) {
              error = true;
              title = "Test Connection failure.";
              header = "System test failed to run correctly.";
              content = "XML Call did not process function call correctly.";
            }
          } else {
            error = true;
            title = "Test Connection failure.";
            header = "System test failed to run correctly.";
            content = "XML Call did not return correct parameters.";
          }
        } else {
          error = true;
          title = "Test Connection failure.";
          header = "System test failed to run correctly.";
          content = "XML Call did not return properly.";
        }
      } else {
        error = true;
        title = "Test Connection failure.";
        header = "System test returned errors.";
        content = errors.toString();
      }
    } catch(BusinessFunctionMappingException | IOException ex) {
      // Each catch logs at SEVERE and shows the exception message; the three catches handle their
      // exceptions the same way.
      Logger.getLogger(JdeConnectionEditFXMLController.class.getName()).log(Level.SEVERE, null, ex);
      error = true;
      title = "Test Connection failure.";
      header = "System test failed to run correctly.";
      content = ex.getMessage();
    } catch(JDEConnectionException ex) {
      Logger.getLogger(JdeConnectionEditFXMLController.class.getName()).log(Level.SEVERE, null, ex);
      error = true;
      title = "Test Connection failure.";
      header = "System test failed to run correctly.";
      content = ex.getMessage();
    } catch(Exception ex) {
      Logger.getLogger(JdeConnectionEditFXMLController.class.getName()).log(Level.SEVERE, null, ex);
      error = true;
      title = "Test Connection failure.";
      header = "System test failed to run correctly.";
      content = ex.getMessage();
    }

    Alert alert;
    // Any failure branch above shows an ERROR alert; only a fully passed test shows INFORMATION.
    if(error) {
      alert = new Alert(Alert.AlertType.ERROR);
    } else {
      alert = new Alert(Alert.AlertType.INFORMATION);
    }
    alert.setTitle(title);
    alert.setHeaderText(header);
    alert.setContentText(content);
    alert.showAndWait();
  }

  @FXML
  private void onSave(ActionEvent event) {
    // A missing or whitespace-only name keeps the dialog open with okClicked still false, so the
    // caller sees no save.
    if(tfName.getText() == null || tfName.getText().trim().isEmpty()) {
      Alert alert = new Alert(Alert.AlertType.ERROR);
      alert.setTitle("Name required");
      alert.setHeaderText("A connection name is required.");
      alert.setContentText("Please enter a name for the connection.");
      alert.showAndWait();
    } else {
      okClicked = true;
      // Closing the window owned by the button's scene ends showAndWait for whoever opened the
      // dialog.
      Stage stage = (Stage) btnSave.getScene().getWindow();
      stage.close();
    }
  }

  @FXML
  private void onCancel(ActionEvent event) {
    // Closes without setting okClicked, so getConnection's values are ignored by a caller that
    // checks isOkClicked.
    Stage stage = (Stage) btnCancel.getScene().getWindow();
    stage.close();
  }

  /**
   * Populates the dialog fields from an existing connection (or leaves them
   * blank for a new entry).
   *
   * @param connection the connection to edit, or null to add a new one
   */
  public void setData(ConnectionSettingsV2 connection) {
    // With null, the controls keep the defaults from initialize: blank fields and XML selected.
    this.connection = connection;

    if(this.connection != null) {
      tfName.setText(this.connection.getName());
      tfEnvironment.setText(this.connection.getEnvironment());

      tfServer.setText(this.connection.getServer());
      tfUser.setText(this.connection.getJdeUser());
      pfPassword.setText(this.connection.getJdePassword());
      // A stored port of 0 is shown as "0" rather than left blank.
      tfPort.setText(Integer.toString(this.connection.getPort()));

      // Set connection type
      if(this.connection.getConnectionType() == 1) {
        // Only type 1 means database; every other stored value, including unknown ones, opens in
        // XML mode.
        rbDatabase.setSelected(true);
      } else {
        rbXml.setSelected(true);
      }

      // Database fields load only for database connections; for an XML record they stay blank even
      // if the record holds database values.
      if(rbDatabase.isSelected()) {
        // Main DB
        tfCatalog.setText(this.connection.getCatalog());
        tfSchema.setText(this.connection.getSchema());
        tfProperties.setText(this.connection.getProperties());

        // Type 1 selects AS/400, 2 selects MS-SQL, and anything else, such as 0 or 3, falls back
        // to Oracle.
        switch(this.connection.getDbType()) {
          case 1: {
            rbAs400.setSelected(true);
            break;
          }
          case 2: {
            rbMsSql.setSelected(true);
            break;
          }
          default: {
            rbOracle.setSelected(true);
            break;
          }
        }

        // Object Librarian DB
        tfOlServer.setText(this.connection.getOlServer());
        tfOlUser.setText(this.connection.getOlUser());
        pfOlPassword.setText(this.connection.getOlPassword());
        tfOlPort.setText(Integer.toString(this.connection.getOlPort()));
        tfOlCatalog.setText(this.connection.getOlCatalog());
        tfOlSchema.setText(this.connection.getOlSchema());
        tfOlProperties.setText(this.connection.getOlProperties());

        switch(this.connection.getOlDbType()) {
          case 1: {
            rbOlAs400.setSelected(true);
            break;
          }
          case 2: {
            rbOlMsSql.setSelected(true);
            break;
          }
          default: {
            rbOlOracle.setSelected(true);
            break;
          }
        }

        // Data Dictionary DB
        tfDdServer.setText(this.connection.getDdServer());
        tfDdUser.setText(this.connection.getDdUser());
        pfDdPassword.setText(this.connection.getDdPassword());
        tfDdPort.setText(Integer.toString(this.connection.getDdPort()));
        tfDdCatalog.setText(this.connection.getDdCatalog());
        tfDdSchema.setText(this.connection.getDdSchema());
        tfDdProperties.setText(this.connection.getDdProperties());

        switch(this.connection.getDdDbType()) {
          case 1: {
            rbDdAs400.setSelected(true);
            break;
          }
          case 2: {
            rbDdMsSql.setSelected(true);
            break;
          }
          default: {
            rbDdOracle.setSelected(true);
            break;
          }
        }
      }

      // an existing connection's name cannot be changed
      if(tfName.getText() != null && !tfName.getText().trim().isEmpty()) {
        // Only a record loaded with a non-blank name gets a locked name field; a record with a
        // blank name stays editable so it can pass the check in onSave.
        tfName.setDisable(true);
      }
    }
  }

  /**
   * Reads the current control values, which remain available after the window closes, and writes
   * them into the record from setData or a new record. The same instance is returned, so the
   * caller's original object is changed.
   */
  public ConnectionSettingsV2 getConnection() {
    if(connection == null) {
      connection = new ConnectionSettingsV2();
    }

    connection.setName(tfName.getText());
    connection.setEnvironment(tfEnvironment.getText());

    connection.setServer(tfServer.getText());
    connection.setJdeUser(tfUser.getText());
    connection.setJdePassword(pfPassword.getText());
    // A blank port leaves the stored port unchanged, while non-numeric text stores 0; for example
    // "1521" stores 1521, "" keeps the previous value and "x" stores 0.
    if(tfPort.getText() != null && !tfPort.getText().trim().isEmpty()) {
      try {
        connection.setPort(Integer.parseInt(tfPort.getText()));
      } catch(NumberFormatException ex) {
        connection.setPort(0);
      }
    }

    // Database settings are written only in database mode; XML mode sets type 0 and leaves any
    // database values already on the record as they were.
    if(rbDatabase.isSelected()) {
      connection.setConnectionType(1);
      // Main DB
      connection.setCatalog(tfCatalog.getText());
      connection.setSchema(tfSchema.getText());
      connection.setProperties(tfProperties.getText());
      // With no main-type button selected the code falls to 3, matching the Oracle default used
      // when loading.
      if(rbAs400.isSelected()) {
        connection.setDbType(1);
      } else if(rbMsSql.isSelected()) {
        connection.setDbType(2);
      } else {
        connection.setDbType(3);
      }
      // Object Librarian DB
      connection.setOlServer(tfOlServer.getText());
      connection.setOlUser(tfOlUser.getText());
      connection.setOlPassword(pfOlPassword.getText());
      // Same port rule as the main port: blank keeps the old value and unparsable text stores 0.
      if(tfOlPort.getText() != null && !tfOlPort.getText().trim().isEmpty()) {
        try {
          connection.setOlPort(Integer.parseInt(tfOlPort.getText()));
        } catch(NumberFormatException ex) {
          connection.setOlPort(0);
        }
      }
      connection.setOlCatalog(tfOlCatalog.getText());
      connection.setOlSchema(tfOlSchema.getText());
      connection.setOlProperties(tfOlProperties.getText());
      if(rbOlAs400.isSelected()) {
        connection.setOlDbType(1);
      } else if(rbOlMsSql.isSelected()) {
        connection.setOlDbType(2);
      } else {
        connection.setOlDbType(3);
      }
      // Data Dictionary DB
      connection.setDdServer(tfDdServer.getText());
      connection.setDdUser(tfDdUser.getText());
      connection.setDdPassword(pfDdPassword.getText());
      // Same port rule again, applied to the Data Dictionary port.
      if(tfDdPort.getText() != null && !tfDdPort.getText().trim().isEmpty()) {
        try {
          connection.setDdPort(Integer.parseInt(tfDdPort.getText()));
        } catch(NumberFormatException ex) {
          connection.setDdPort(0);
        }
      }
      connection.setDdCatalog(tfDdCatalog.getText());
      connection.setDdSchema(tfDdSchema.getText());
      connection.setDdProperties(tfDdProperties.getText());
      if(rbDdAs400.isSelected()) {
        connection.setDdDbType(1);
      } else if(rbDdMsSql.isSelected()) {
        connection.setDdDbType(2);
      } else {
        connection.setDdDbType(3);
      }
    } else {
      connection.setConnectionType(0);
    }

    return connection;
  }

  /**
   * Read by the caller after the dialog closes to decide whether to use getConnection.
   */
  public boolean isOkClicked() {
    return okClicked;
  }

}
