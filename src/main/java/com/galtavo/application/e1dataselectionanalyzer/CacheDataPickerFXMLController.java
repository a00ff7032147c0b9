/*
 * Backs a picker window where the user chooses one cached data set from a combo box and then
 * confirms or cancels. The caller fills the list with setAvailableCaches and shows the window.
 * After the window closes, the caller reads isOkClicked and getSelectedCache. The OK button is
 * disabled whenever the combo box value is null.
 */
package com.galtavo.application.e1dataselectionanalyzer;

import com.galtavo.application.e1dataselectionanalyzer.objects.CachedDataSet;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.stage.Stage;
import javafx.util.StringConverter;

public class CacheDataPickerFXMLController implements Initializable {

    @FXML
    private ComboBox<CachedDataSet> cbCache;

    @FXML
    private Button btnOk;

    @FXML
    private Button btnCancel;

    private boolean okClicked = false;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        btnOk.setDisable(true);

        cbCache.setConverter(new StringConverter<CachedDataSet>() {
            @Override
            public String toString(CachedDataSet cachedDataSet) {
                // A null item renders as an empty string instead of the text null.
                if (cachedDataSet == null) {
                    return "";
                }
                return cachedDataSet.toString();
            }

            @Override
            public CachedDataSet fromString(String string) {
                // Maps text back to the first item whose toString matches exactly. No match gives
                // null, and duplicate labels resolve to the earliest item.
                return cbCache.getItems().stream()
                        .filter(ac -> ac.toString().equals(string))
                        .findFirst()
                        .orElse(null);
            }
        });

        // The binding keeps OK disabled exactly while no value is selected and follows later
        // selection changes automatically.
        btnOk.disableProperty().bind(cbCache.valueProperty().isNull());
    }

    public void setAvailableCaches(List<CachedDataSet> caches) {
        // Clearing first means a null list leaves the combo box empty rather than keeping old
        // entries.
        cbCache.getItems().clear();
        if (caches != null) {
            cbCache.getItems().addAll(caches);
        }
    }

    @FXML
    public void okClicked() {
        // Set before closing so the caller, reading after the window closes, sees the
        // confirmation; cancelling leaves it false.
        okClicked = true;
        Stage stage = (Stage) btnOk.getScene().getWindow();
        stage.close();
    }

    @FXML
    public void cancelClicked() {
        Stage stage = (Stage) btnCancel.getScene().getWindow();
        stage.close();
    }

    public CachedDataSet getSelectedCache() {
        return cbCache.getValue();
    }

    public boolean isOkClicked() {
        return okClicked;
    }
}
