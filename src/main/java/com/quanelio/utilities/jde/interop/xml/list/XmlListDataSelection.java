/*
 * Base for data selection clauses. It holds the table, column and alias of the compared column and
 * a type code, along with the shared markers and connective words that subclasses substitute when
 * generateSelection renders their XML fragment.
 */
package com.quanelio.utilities.jde.interop.xml.list;

public abstract class XmlListDataSelection {
    protected final String TABLE = "&TABLE";
    protected final String COLUMN = "&COLUMN";
    protected final String ALIAS = "&ALIAS";
    protected final String DSVALUE = "&DSVALUE";
    protected final String TYPE = "&TYPE";
    protected final String WHERE = "WHERE";
    protected final String AND = "AND";
    protected final String OR = "OR";

    /**
     * COMPLETE is a whole block and OPEN starts one with WHERE. PART codes continue the block and
     * CLOSE codes end it, each joined by AND or OR.
     */
    public static final int COMPLETE = 0;
    public static final int OPEN = 1;
    public static final int CLOSE_OR = 10;
    public static final int CLOSE_AND = 11;
    public static final int PART_OR = 5;
    public static final int PART_AND = 6;

    protected String table;
    protected String column;
    protected String alias;
    protected int type;

    public abstract String generateSelection();

    public String getTable() { return table; }
    public void setTable(String t) { table = t; }
    public String getColumn() { return column; }
    public void setColumn(String c) { column = c; }
    public String getAlias() { return alias; }
    public void setAlias(String a) { alias = a; }
    public int getType() { return type; }
    public void setType(int t) { type = t; }
}
