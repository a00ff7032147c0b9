package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * One sort column of a section: the table and alias sorted on, the sort order and the property
 * flags of the RDASort record. Strings start null and numbers at 0.
 */
public class RdaSectionSort {

    private long sectionId;
    private int sequence;
    private String sortOrder;
    private long propertyFlags;
    private String table;
    private String alias;

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPropertyFlags(long propertyFlags) {
        this.propertyFlags = propertyFlags;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
