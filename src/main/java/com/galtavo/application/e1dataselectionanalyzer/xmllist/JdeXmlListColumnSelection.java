/*
 * Holds one table, column and alias triple and renders it as a single self-closing COLUMN element,
 * with INSTANCE fixed at 0, for the column selection of a list request.
 */
package com.galtavo.application.e1dataselectionanalyzer.xmllist;

public class JdeXmlListColumnSelection {

    private static final String TABLE = "&TABLE";
    private static final String COLUMN = "&COLUMN";
    private static final String ALIAS = "&ALIAS";

    private String table;
    private String column;
    private String alias;

    private final static String COLUMNTAG = "<COLUMN NAME=\"&COLUMN\" TABLE=\"&TABLE\" INSTANCE=\"0\" ALIAS=\"&ALIAS\"/>";

    /**
     * Each marker is replaced wherever it appears, and all three fields must be set, because
     * String.replace throws on a null replacement.
     */
    public String generateColumns() {
        return COLUMNTAG.replace(TABLE, table).replace(COLUMN, column).replace(ALIAS, alias);
    }
    public String getTable() { return table; }
    public void setTable(String t) { table = t; }

    public String getColumn() { return column; }
    public void setColumn(String c) { column = c; }

    public String getAlias() { return alias; }
    public void setAlias(String a) { alias = a; }

}
