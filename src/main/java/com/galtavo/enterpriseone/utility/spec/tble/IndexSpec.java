/*
 * Holds one table index: its id, description, primary and unique flags (both false until set), and
 * a live column map that callers fill through getColumns.
 */
package com.galtavo.enterpriseone.utility.spec.tble;

import java.util.Map;
import java.util.TreeMap;

/**
 * One index of a table, with its columns keyed by their sequence in the index.
 */
public class IndexSpec {

    private int id;
    private String description;
    private boolean primary = false;
    private boolean unique = false;
    /**
     * A TreeMap, so iterating yields columns in ascending sequence order; for example keys put as
     * 3, 1, 2 come back as 1, 2, 3, and a second column put under the same sequence replaces the
     * first.
     */
    private final Map<Integer, IndexColumnSpec> columns = new TreeMap<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public Map<Integer, IndexColumnSpec> getColumns() {
        return columns;
    }

}
