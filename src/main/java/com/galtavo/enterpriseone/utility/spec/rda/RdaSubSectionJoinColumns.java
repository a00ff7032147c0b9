/*
 * Describes one column pairing in a join between sections: a sequence number plus the table and
 * alias on the parent side and on the child side. Every value is stored and returned unchanged.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class RdaSubSectionJoinColumns {

    /**
     * Kept apart from the Integer key that RdaSubSectionJoin uses for this entry. Nothing here
     * keeps the two equal, so callers that build the map decide how they match.
     */
    private int sequence;
    private String parentTable;
    private String parentAlias;
    private String childTable;
    private String childAlias;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getParentTable() {
        return parentTable;
    }

    public void setParentTable(String parentTable) {
        this.parentTable = parentTable;
    }

    public String getParentAlias() {
        return parentAlias;
    }

    public void setParentAlias(String parentAlias) {
        this.parentAlias = parentAlias;
    }

    public String getChildTable() {
        return childTable;
    }

    public void setChildTable(String childTable) {
        this.childTable = childTable;
    }

    public String getChildAlias() {
        return childAlias;
    }

    public void setChildAlias(String childAlias) {
        this.childAlias = childAlias;
    }


}
