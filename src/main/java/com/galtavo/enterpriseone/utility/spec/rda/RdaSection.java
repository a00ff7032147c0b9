/*
 * Gathers everything loaded for one report section: its properties, sort and select entries, rows,
 * map overrides, calculations, column selections, an optional section override, and the
 * post-process database operations with their mappings. Every collection is a TreeMap or ArrayList
 * that already exists once construction finishes, and each getter returns it live, so callers
 * build the section by adding to these containers. The setters replace a container outright and
 * accept null. Every TreeMap here uses natural ordering, so iteration follows ascending key order.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RdaSection {

    private long id;

    private long textId;

    /**
     * This stays null until setProperties runs, so reading the section type through
     * getProperties().getSectionType() needs it set first.
     */
    private RdaSectionProperties properties;

    private TreeMap<Integer, RdaSectionSort> sectionSort = new TreeMap<>();

    private TreeMap<Integer, RdaSelectElement> sectionSelect = new TreeMap<>();

    /**
     * Rows are keyed by Long, while sectionSort and sectionSelect use Integer keys. Once this map
     * holds entries, a get with an Integer key throws ClassCastException, because the key is
     * compared against Long keys.
     */
    private TreeMap<Long, RdaRow> rows;


    private TreeMap<Long, RdaMapOverride> mapOverrides;

    /**
     * In case this is a COLUMNAR subsection, these are the calculations performed on the columns.
     */
    private TreeMap<Long, RdaCalculation> calculations;

    /**
     * Any sections can designate a specific row report and/or column report to use
     * instead of enumerating through them.
     */
    private RdaSectionOverride sectionOverride;

    /**
     * COLUMNAR section will have a list of columns.
     */
    private TreeMap<Long, RdaColumnSelect> columnSelections = new TreeMap<>();

    // These are the post-process DB operations that should be performed on the report output file.
    private List<RdaSectionDbOperation> dbOperations = new ArrayList<>();

    /**
     * Both database lists are ArrayLists, so they keep insertion order instead of sorting by key
     * like the TreeMaps.
     */
    private List<RdaSectionDbOperationMap> dbOperationMaps = new ArrayList<>();

    /**
     * RdaSection does not store its own kind. The matching label is the sectionType string on its
     * RdaSectionProperties, so a type check compares one of these constants with
     * getProperties().getSectionType().
     */
    public static final String COLUMNAR = "COLUMNAR";

    public static final String TABULAR = "TABULAR";

    public static final String GROUP = "GROUP";

    public static final String REPORT_HEADER = "REPORT_HEADER";

    public static final String PAGE_HEADER = "PAGE_HEADER";

    public RdaSection() {
        mapOverrides = new TreeMap<>();
        rows = new TreeMap<>();
        calculations = new TreeMap<>();
        // Null means no row or column report override applies, and getSectionOverride then returns
        // null, so callers need a null check.
        sectionOverride = null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public TreeMap<Integer, RdaSectionSort> getSectionSort() {
        return sectionSort;
    }

    public void setSectionSort(TreeMap<Integer, RdaSectionSort> sectionSort) {
        this.sectionSort = sectionSort;
    }

    public TreeMap<Integer, RdaSelectElement> getSectionSelect() {
        return sectionSelect;
    }

    public void setSectionSelect(TreeMap<Integer, RdaSelectElement> sectionSelect) {
        this.sectionSelect = sectionSelect;
    }


    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public RdaSectionProperties getProperties() {
        return properties;
    }

    public void setProperties(RdaSectionProperties properties) {
        this.properties = properties;
    }

    public List<RdaSectionDbOperation> getDbOperations() {
        return dbOperations;
    }

    public void setDbOperations(List<RdaSectionDbOperation> dbOperations) {
        this.dbOperations = dbOperations;
    }

    public List<RdaSectionDbOperationMap> getDbOperationMaps() {
        return dbOperationMaps;
    }

    public void setDbOperationMaps(List<RdaSectionDbOperationMap> dbOperationMaps) {
        this.dbOperationMaps = dbOperationMaps;
    }

    public TreeMap<Long, RdaColumnSelect> getColumnSelections() {
        return columnSelections;
    }

    public void setColumnSelections(TreeMap<Long, RdaColumnSelect> columnSelections) {
        this.columnSelections = columnSelections;
    }

    public RdaSectionOverride getSectionOverride() {
        return sectionOverride;
    }

    public void setSectionOverride(RdaSectionOverride sectionOverride) {
        this.sectionOverride = sectionOverride;
    }

    public TreeMap<Long, RdaCalculation> getCalculations() {
        return calculations;
    }

    public void setCalculations(TreeMap<Long, RdaCalculation> calculations) {
        this.calculations = calculations;
    }

    public TreeMap<Long, RdaRow> getRows() {
        return rows;
    }

    public void setRows(TreeMap<Long, RdaRow> rows) {
        this.rows = rows;
    }

    public TreeMap<Long, RdaMapOverride> getMapOverrides() {
        return mapOverrides;
    }

    public void setMapOverrides(TreeMap<Long, RdaMapOverride> mapOverrides) {
        this.mapOverrides = mapOverrides;
    }
}
