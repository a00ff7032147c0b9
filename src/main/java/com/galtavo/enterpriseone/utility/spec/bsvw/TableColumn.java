package com.galtavo.enterpriseone.utility.spec.bsvw;

/**
 * One side of a business view join, or an index column of the view: a data item of a table.
 */
public class TableColumn
{
    private String table;
    private String alias;

    public String getTable()
    {
        return table;
    }

    public void setTable(String table)
    {
        this.table = table;
    }

    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }
}
