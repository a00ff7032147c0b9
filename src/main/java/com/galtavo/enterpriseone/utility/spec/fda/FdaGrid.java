/*
 * Grid form control whose type is always GRID; setControlType discards its argument, and bsvwName,
 * the join column count and the HTML row count are stored without checks.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaGrid extends FdaFormControl {

    private String bsvwName;
    /**
     * Both counts default to 0 and accept any int, including negatives.
     */
    private int numberJoinColumns;
    private int htmlGridRowCount;



    @Override
    public String getControlType() {
        return "GRID";
    }

    @Override
    public void setControlType(String controlType) {}



    public String getBsvwName() {
        return bsvwName;
    }

    public void setBsvwName(String bsvwName) {
        this.bsvwName = bsvwName;
    }

    public int getNumberJoinColumns() {
        return numberJoinColumns;
    }

    public void setNumberJoinColumns(int numberJoinColumns) {
        this.numberJoinColumns = numberJoinColumns;
    }

    public int getHtmlGridRowCount() {
        return htmlGridRowCount;
    }

    public void setHtmlGridRowCount(int htmlGridRowCount) {
        this.htmlGridRowCount = htmlGridRowCount;
    }
}
