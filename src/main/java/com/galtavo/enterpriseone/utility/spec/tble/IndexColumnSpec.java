package com.galtavo.enterpriseone.utility.spec.tble;

/**
 * One column of a table index. A column sorts ascending unless the spec says otherwise.
 */
public class IndexColumnSpec {

    private int sequence;
    private String alias;
    private boolean ascending = true;

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

}
