/*
 * Groups the select elements of one row under its sectionId and rowId pair.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.TreeMap;

/**
 * Select elements that belong to a single row of a section.
 */
public class RdaRowSelect {

    private long sectionId;

    private long rowId;

    /**
     * The map is final and has no setter, so callers fill it in place through the getter, and a
     * TreeMap hands entries back in ascending Integer key order.
     */
    private final TreeMap<Integer, RdaSelectElement> rowElements = new TreeMap<>();

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public TreeMap<Integer, RdaSelectElement> getRowElements() {
        return rowElements;
    }
}
