/*
 * Records one parent-child link in a form: the parent and child views, tables and aliases, plus
 * object ids and a sequence number, all as plain fields with getters and setters and no checks.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaParentChild {

    private String formName;
    /**
     * Two separate ids are kept, parentChildObjectId and objectId; nothing here relates them or
     * checks that they differ.
     */
    private long parentChildObjectId;
    private String parentView;
    private String childView;
    private long objectId;

    /**
     * Sequence number as given; no ordering or uniqueness among links is enforced.
     */
    private int sequenceNumber;

    /**
     * Table and alias strings for each side are independent of the view names; strings are null
     * and numbers 0 until set.
     */
    private String parentTable;
    private String parentAlias;
    private String childTable;
    private String childAlias;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public long getParentChildObjectId() {
        return parentChildObjectId;
    }

    public void setParentChildObjectId(long parentChildObjectId) {
        this.parentChildObjectId = parentChildObjectId;
    }

    public String getParentView() {
        return parentView;
    }

    public void setParentView(String parentView) {
        this.parentView = parentView;
    }

    public String getChildView() {
        return childView;
    }

    public void setChildView(String childView) {
        this.childView = childView;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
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

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
