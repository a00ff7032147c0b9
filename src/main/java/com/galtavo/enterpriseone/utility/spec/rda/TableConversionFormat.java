/*
 * Holds one output format of a table conversion: name and sequence, delimited-output and
 * first-row-is-names settings, delimiter and text qualifier strings, and a list of integer buffer
 * column references. The delimiter and text qualifier getters never return null. On first read
 * they replace an unset value with an empty string and store it.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.ArrayList;
import java.util.List;

public class TableConversionFormat {

    private String name;
    private int sequence;
    private int refBasedDataColumn;
    /**
     * An int rather than a boolean. This class does not interpret its values.
     */
    private int delimitedOutput;
    private boolean firstRowIsNames;
    private String delimiter;
    private String textQualifier;
    /**
     * Final, created empty in the constructor and without a setter, so it is never null. Callers
     * fill it through getRefBufferColumns.
     */
    private final List<Integer> refBufferColumns;

    public TableConversionFormat() {
        refBufferColumns = new ArrayList<Integer>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getRefBasedDataColumn() {
        return refBasedDataColumn;
    }

    public void setRefBasedDataColumn(int refBasedDataColumn) {
        this.refBasedDataColumn = refBasedDataColumn;
    }

    public int getDelimitedOutput() {
        return delimitedOutput;
    }

    public void setDelimitedOutput(int delimitedOutput) {
        this.delimitedOutput = delimitedOutput;
    }

    public boolean isFirstRowIsNames() {
        return firstRowIsNames;
    }

    public void setFirstRowIsNames(boolean firstRowIsNames) {
        this.firstRowIsNames = firstRowIsNames;
    }

    public String getDelimiter() {
        // The empty string is written back into the field, so later reads skip this branch. A
        // later setDelimiter(null) brings the branch back.
        if(delimiter==null) {
            delimiter = "";
        }
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public List<Integer> getRefBufferColumns() {
        return refBufferColumns;
    }

    public String getTextQualifier() {
        // Behaves like getDelimiter: a null qualifier becomes and stays the empty string.
        if(textQualifier == null) {
            textQualifier = "";
        }
        return textQualifier;
    }

    public void setTextQualifier(String textQualifier) {
        this.textQualifier = textQualifier;
    }
}
