/*
 * Places one child object on a tab page: the form, the tab control's object id, the page number
 * and the child's object id, plus a sequence number, all stored as given.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaTabPageChild  {

    private String formName;
    private long tabControlObjectId;

    /**
     * The page number is a plain int; nothing here checks it against the pages of the tab control.
     */
    private int pageNumber;

    private int sequenceNumber;

    private long childObjectId;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public long getTabControlObjectId() {
        return tabControlObjectId;
    }

    public void setTabControlObjectId(long tabControlObjectId) {
        this.tabControlObjectId = tabControlObjectId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public long getChildObjectId() {
        return childObjectId;
    }

    public void setChildObjectId(long childObjectId) {
        this.childObjectId = childObjectId;
    }
}
