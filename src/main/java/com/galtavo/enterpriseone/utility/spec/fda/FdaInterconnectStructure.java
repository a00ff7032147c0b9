/*
 * Pairs a form name with a TreeMap of interconnect items keyed by Long and iterated in ascending
 * key order; the map is null until setStructure stores the caller's own map, not a copy.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

import java.util.TreeMap;

public class FdaInterconnectStructure {

    private String formName;
    private TreeMap<Long, FdaInterconnectItem> structure;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public TreeMap<Long, FdaInterconnectItem> getStructure() {
        return structure;
    }

    public void setStructure(TreeMap<Long, FdaInterconnectItem> structure) {
        this.structure = structure;
    }
}
