/*
 * Holds one sequencing entry for selected data: a direction string, an int sequence, the table and
 * dictItem it applies to, and pageBreak and levelBreak flags. It is a mutable holder with
 * unchecked setters and value-based equals and hashCode over all six fields.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

public class UdoDataSequencing {

    private String direction;
    /**
     * No range check: any int is stored, including the default 0 and negatives, and nothing here
     * orders entries by it.
     */
    private int sequence;
    private String table;
    private String dictItem;
    private boolean pageBreak;
    private boolean levelBreak;

    /**
     * @return the direction
     */
    public String getDirection() {
        return direction;
    }

    /**
     * @return the sequence
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * @return the table
     */
    public String getTable() {
        return table;
    }

    /**
     * @return the dictItem
     */
    public String getDictItem() {
        return dictItem;
    }

    /**
     * @return the pageBreak
     */
    public boolean isPageBreak() {
        return pageBreak;
    }

    /**
     * @return the levelBreak
     */
    public boolean isLevelBreak() {
        return levelBreak;
    }

    /**
     * @param direction the direction to set
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * @param sequence the sequence to set
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * @param table the table to set
     */
    public void setTable(String table) {
        this.table = table;
    }

    /**
     * @param dictItem the dictItem to set
     */
    public void setDictItem(String dictItem) {
        this.dictItem = dictItem;
    }

    /**
     * @param pageBreak the pageBreak to set
     */
    public void setPageBreak(boolean pageBreak) {
        this.pageBreak = pageBreak;
    }

    /**
     * @param levelBreak the levelBreak to set
     */
    public void setLevelBreak(boolean levelBreak) {
        this.levelBreak = levelBreak;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Seed 5, multiplier 97; sequence is added as it is and each flag as 1 or 0. The running
        // product passes the int range after a few steps and wraps silently, which does not matter
        // for hashing.
        hash = 97 * hash + Objects.hashCode(this.direction);
        hash = 97 * hash + this.sequence;
        hash = 97 * hash + Objects.hashCode(this.table);
        hash = 97 * hash + Objects.hashCode(this.dictItem);
        hash = 97 * hash + (this.pageBreak ? 1 : 0);
        hash = 97 * hash + (this.levelBreak ? 1 : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UdoDataSequencing other = (UdoDataSequencing) obj;
        // Primitive fields are compared first, then the strings with Objects.equals so that two
        // nulls match; the fields checked are exactly those hashCode uses, so equal objects get
        // equal hashes.
        if (this.sequence != other.sequence) {
            return false;
        }
        if (this.pageBreak != other.pageBreak) {
            return false;
        }
        if (this.levelBreak != other.levelBreak) {
            return false;
        }
        if (!Objects.equals(this.direction, other.direction)) {
            return false;
        }
        if (!Objects.equals(this.table, other.table)) {
            return false;
        }
        return Objects.equals(this.dictItem, other.dictItem);
    }

}
