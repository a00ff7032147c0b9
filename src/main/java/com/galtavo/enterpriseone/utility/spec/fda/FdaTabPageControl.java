/*
 * Describes one page of a tab control, identified by form name, tab control object id and page
 * number, with its title text id, its own object id and raw flags.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaTabPageControl {

    private String formName;

    private long tabControlObjectId;

    /**
     * Pages of the same tab control share tabControlObjectId and differ by pageNumber; nothing
     * here enforces that the pairing is unique.
     */
    private int pageNumber;

    // id of the tab page title text
    private long tabPageTitleId;

    private long objectId;

    /**
     * Flags are a raw long stored unchanged; this class neither decodes nor validates them.
     */
    private long flags;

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

    public long getTabPageTitleId() {
        return tabPageTitleId;
    }

    public void setTabPageTitleId(long tabPageTitleId) {
        this.tabPageTitleId = tabPageTitleId;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }
}
