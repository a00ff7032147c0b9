package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * A column of the current row: the business view, and the table and alias of its Dbref.
 */
public class RdaSelectPredicateTableColumn extends RdaSelectPredicate {

    protected String view;
    protected String table;
    protected String alias;

    @Override
    public int getType() {
        return RdaSelectPredicate.TABLE_COLUMN;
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
        return "Table Column: View=" + view + " Table=" + table + " Alias=" + alias;
    }
}
