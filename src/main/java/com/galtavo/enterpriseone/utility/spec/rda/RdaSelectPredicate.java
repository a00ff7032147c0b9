/*
 * Abstract base for the value side of a selection criterion; each subclass reports a fixed kind
 * code from the constants below and renders itself as text.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public abstract class RdaSelectPredicate {

    private int type;

    /**
     * The codes are not declared in numeric order, so the value, not the position, identifies each
     * kind.
     */
    public static final int LITERAL = 0;
    public static final int LITERAL_RANGE = 4;
    public static final int LITERAL_LIST = 5;
    public static final int TABLE_COLUMN = 1;
    public static final int TABLE_COLUMN_PREV = 2;
    public static final int SPECIAL_VALUE = 3;
    public static final int REPORT_VARIABLE = 6;
    public static final int PREV_REPORT_VARIABLE = 9;
    public static final int SYSTEM_VALUE = 7;
    public static final int DATASTRUCTURE_MEMBER = 8;

    public abstract int getType();

    public abstract String toString();

}
