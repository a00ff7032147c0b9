/*
 * Names the field a data-selection condition tests through view, table and dictItem strings, with
 * value equality over all three and a dotted label from toString.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

public class UdoDataSelectionSubject {

    private String view;
    private String dictItem;
    private String table;

    /**
     * @return the view
     */
    public String getView() {
        return view;
    }

    /**
     * @return the dictItem
     */
    public String getDictItem() {
        return dictItem;
    }

    /**
     * @return the table
     */
    public String getTable() {
        return table;
    }

    /**
     * @param view the view to set
     */
    public void setView(String view) {
        this.view = view;
    }

    /**
     * @param dictItem the dictItem to set
     */
    public void setDictItem(String dictItem) {
        this.dictItem = dictItem;
    }

    /**
     * @param table the table to set
     */
    public void setTable(String table) {
        this.table = table;
    }

    @Override
    public int hashCode() {
        // Seed 5, multiplier 29; a null field adds 0, so an all-null subject hashes to 5 × 29^3 =
        // 121,945.
        int hash = 5;
        hash = 29 * hash + Objects.hashCode(this.view);
        hash = 29 * hash + Objects.hashCode(this.dictItem);
        hash = 29 * hash + Objects.hashCode(this.table);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UdoDataSelectionSubject other = (UdoDataSelectionSubject) obj;
        if (!Objects.equals(this.view, other.view)) {
            return false;
        }
        if (!Objects.equals(this.dictItem, other.dictItem)) {
            return false;
        }
        return Objects.equals(this.table, other.table);
    }

    @Override
    public String toString() {
        // Present parts are appended in the order view, table, dictItem, with a dot after view and
        // table, and null parts are skipped. View "V", a null table and dictItem "D" give "V.D";
        // with dictItem null the result ends in a dot, "V.", and all nulls give an empty string.
        String str = "";
        if (this.view != null) {
            str = this.view + ".";
        }
        if (this.table != null) {
            str += this.table + ".";
        }
        if (this.dictItem != null) {
            str += this.dictItem;
        }
        return str;
    }

}
