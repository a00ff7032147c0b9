/*
 * Drives a dialog for choosing two cached data sets to compare, plus whether to show only
 * differences and whether to separate results by system code. Both combo boxes share one label
 * converter. Listeners on their values re-check the OK button, so it is enabled only when both
 * left and right are chosen. The caller supplies the list with setAvailableCaches and may preset
 * the left choice and the compare mode. It may also register a loader that the refresh button
 * calls to replace both lists. After the window closes, the caller reads isOkClicked and the
 * getters.
 */
package com.galtavo.application.e1dataselectionanalyzer;

import com.galtavo.application.e1dataselectionanalyzer.objects.CachedDataSet;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.Supplier;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;
import javafx.util.StringConverter;

public class ComparePromptFXMLController implements Initializable {

    @FXML private ComboBox<CachedDataSet> cbLeftCache;
    @FXML private ComboBox<CachedDataSet> cbRightCache;
    @FXML private RadioButton rbDiffOnly;
    @FXML private RadioButton rbAll;
    @FXML private ToggleGroup tgCompareType;
    @FXML private CheckBox cbSeparateBySystemCode;
    @FXML private Button btnOk;
    @FXML private Button btnCancel;
    @FXML private Button btnRefresh;

    private boolean okClicked = false;
    private List<CachedDataSet> availableCaches;
    /**
     * Optional; while it is null the refresh button does nothing.
     */
    private Supplier<List<CachedDataSet>> cacheLoader;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        btnOk.setDisable(true);

        StringConverter<CachedDataSet> converter = new StringConverter<CachedDataSet>() {
            @Override
            public String toString(CachedDataSet cds) {
                if (cds == null) return "";
                // Labels prefer a non-empty description: description Nightly with system code 00
                // gives "Nightly (00)". Otherwise the connection name and date-time are joined
                // with " - " before the system code.
                String desc = cds.getDescription();
                if (desc != null && !desc.isEmpty()) {
                    return desc + " (" + cds.getSystemCode() + ")";
                }
                return cds.getConnectionName() + " - " + cds.getDateTime() + " (" + cds.getSystemCode() + ")";
            }
            @Override
            public CachedDataSet fromString(String string) {
                return null;
            }
        };
        cbLeftCache.setConverter(converter);
        cbRightCache.setConverter(converter);

        // Both listeners run the same check, so changing either side, including clearing it,
        // updates OK.
        cbLeftCache.valueProperty().addListener((obs, oldV, newV) -> updateOkButton());
        cbRightCache.valueProperty().addListener((obs, oldV, newV) -> updateOkButton());
    }

    private void updateOkButton() {
        btnOk.setDisable(cbLeftCache.getValue() == null || cbRightCache.getValue() == null);
    }

    /** Set a callback that supplies a fresh cache list. */
    public void setCacheLoader(Supplier<List<CachedDataSet>> loader) {
        this.cacheLoader = loader;
    }

    public void setAvailableCaches(List<CachedDataSet> caches) {
        this.availableCaches = caches;
        // Both boxes receive the same list, so the same data set can be chosen on both sides.
        cbLeftCache.getItems().setAll(caches);
        cbRightCache.getItems().setAll(caches);
    }

    @FXML
    private void refreshClicked() {
        if (cacheLoader == null) return;
        try {
            // A fresh list from the loader goes through setAvailableCaches, which replaces the
            // items of both boxes at once.
            setAvailableCaches(cacheLoader.get());
        } catch (Exception e) {
            // silently ignore
        }
    }

    public void setInitialLeftCache(CachedDataSet cache) {
        // A null argument leaves the current left selection untouched.
        if (cache != null) {
            cbLeftCache.setValue(cache);
        }
    }

    public void setInitialDiffOnly(boolean diffOnly) {
        // One of the two radio buttons is selected here; isDiffOnly later reports only whether
        // rbDiffOnly is selected.
        if (diffOnly) {
            rbDiffOnly.setSelected(true);
        } else {
            rbAll.setSelected(true);
        }
    }

    @FXML
    private void okClicked() {
        okClicked = true;
        closeStage();
    }

    @FXML
    private void cancelClicked() {
        closeStage();
    }

    private void closeStage() {
        // OK and cancel both close the window by way of the OK button's scene.
        Stage stage = (Stage) btnOk.getScene().getWindow();
        stage.close();
    }

    public CachedDataSet getLeftCache() {
        return cbLeftCache.getValue();
    }

    public CachedDataSet getRightCache() {
        return cbRightCache.getValue();
    }

    public boolean isDiffOnly() {
        return rbDiffOnly.isSelected();
    }

    public boolean isSeparateBySystemCode() {
        return cbSeparateBySystemCode.isSelected();
    }

    public boolean isOkClicked() {
        return okClicked;
    }

    public void setDbValues(Map<String, Object> dbValues) {
        // Not used in this dialog
    }

    public void setStage(Stage stage) {
        // Not used; we close by finding the window
    }

    public List<CachedDataSet> getComparePairs() {
        // Returns zero to two entries, left before right. With only the right side set the list is
        // just [right], so index 0 is not always the left cache.
        List<CachedDataSet> pairs = new ArrayList<>();
        if (cbLeftCache.getValue() != null) {
            pairs.add(cbLeftCache.getValue());
        }
        if (cbRightCache.getValue() != null) {
            pairs.add(cbRightCache.getValue());
        }
        return pairs;
    }
}
