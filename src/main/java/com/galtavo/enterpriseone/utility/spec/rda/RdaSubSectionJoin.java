/*
 * Links a parent section to a child section by id and keeps the column pairs that join them. The
 * pairs are keyed by an integer in a TreeMap, so iteration follows ascending key order.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

import java.util.TreeMap;

public class RdaSubSectionJoin {

    private long parentSection;
    private long childSection;
    /**
     * Created empty in the constructor, so it is not null unless setJoins passes null.
     */
    private TreeMap<Integer,RdaSubSectionJoinColumns> joinColumns;

    public RdaSubSectionJoin() {
        joinColumns = new TreeMap<Integer,RdaSubSectionJoinColumns>();
    }

    public long getParentSection() {
        return parentSection;
    }

    public void setParentSection(long parentSection) {
        this.parentSection = parentSection;
    }

    public long getChildSection() {
        return childSection;
    }

    public void setChildSection(long childSection) {
        this.childSection = childSection;
    }

    public TreeMap<Integer, RdaSubSectionJoinColumns> getJoinColumns() {
        return joinColumns;
    }

    /**
     * Replaces the whole map. getJoinColumns instead returns the live map, so entries put through
     * it become part of this join.
     */
    public void setJoins(TreeMap<Integer, RdaSubSectionJoinColumns> joinColumns) {
        this.joinColumns = joinColumns;
    }
}
