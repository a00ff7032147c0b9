/*
 * Describes one column of a table conversion: its sequence, name and owning table, a data type
 * with its size and item length, and separate type and alias strings. Every value is stored and
 * returned unchanged.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class TableConversionColumn {

    /**
     * Nothing here ties this number to the Integer key under which TableConversionHeader stores
     * the column, so callers keep the two consistent.
     */
    private int sequence;
    /**
     * Two separate lengths are kept. Neither is checked against the other or against dataType.
     */
    private int dataTypeSize;
    private int dataItemLength;
    private String name;
    private String table;
    private String dataType;
    /**
     * Stored independently of dataType. Nothing here converts between the two type strings or
     * checks that they agree.
     */
    private String e1Type;
    private String e1Alias;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getDataTypeSize() {
        return dataTypeSize;
    }

    public void setDataTypeSize(int dataTypeSize) {
        this.dataTypeSize = dataTypeSize;
    }

    public int getDataItemLength() {
        return dataItemLength;
    }

    public void setDataItemLength(int dataItemLength) {
        this.dataItemLength = dataItemLength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getE1Type() {
        return e1Type;
    }

    public void setE1Type(String e1Type) {
        this.e1Type = e1Type;
    }

    public String getE1Alias() {
        return e1Alias;
    }

    public void setE1Alias(String e1Alias) {
        this.e1Alias = e1Alias;
    }

}
