package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * Same fields as the table column predicate, for the column of the previous row. Only the type
 * constant and the label in toString differ.
 */
public class RdaSelectPredicateTableColumnPrev extends RdaSelectPredicate {

    private String view;
    private String table;
    private String alias;

    @Override
    public int getType() {
        return RdaSelectPredicate.TABLE_COLUMN_PREV;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "Previous Table Column: View=" + view + " Table=" + table + " Alias=" + alias;
    }
}
