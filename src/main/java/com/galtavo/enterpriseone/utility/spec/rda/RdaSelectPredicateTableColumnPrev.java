package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * The column of the previous row: the fields of the table column predicate, with its own type
 * constant and label.
 */
public class RdaSelectPredicateTableColumnPrev extends RdaSelectPredicateTableColumn {

    @Override
    public int getType() {
        return RdaSelectPredicate.TABLE_COLUMN_PREV;
    }

    @Override
    public String toString() {
        return "Previous Table Column: View=" + view + " Table=" + table + " Alias=" + alias;
    }
}
