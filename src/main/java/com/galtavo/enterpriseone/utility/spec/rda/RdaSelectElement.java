/*
 * Holds one criterion of a data selection as plain fields: an owning id and a sequence number, a
 * data type, a comparison and an and/or joiner as strings, the subject view, table and alias, and
 * the value side as an RdaSelectPredicate. No method checks or converts anything. Each getter
 * returns exactly what its setter stored, so unset strings and the predicate read back as null and
 * unset numbers as zero.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class RdaSelectElement {

    private long parentId;
    /**
     * Position of this criterion among its siblings. Nothing here orders elements, so callers that
     * sort them rely on this number.
     */
    private int sequence;
    private String dataType;
    private String comparison;
    private String andOr;
    private String subjectView;
    private String subjectTable;
    private String subjectAlias;
    /**
     * The value side of the criterion. Its getType code tells callers which concrete subclass it
     * is.
     */
    private RdaSelectPredicate predicate;

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getComparison() {
        return comparison;
    }

    public void setComparison(String comparison) {
        this.comparison = comparison;
    }

    public String getAndOr() {
        return andOr;
    }

    public void setAndOr(String andOr) {
        this.andOr = andOr;
    }

    public String getSubjectView() {
        return subjectView;
    }

    public void setSubjectView(String subjectView) {
        this.subjectView = subjectView;
    }

    public String getSubjectTable() {
        return subjectTable;
    }

    public void setSubjectTable(String subjectTable) {
        this.subjectTable = subjectTable;
    }

    public String getSubjectAlias() {
        return subjectAlias;
    }

    public void setSubjectAlias(String subjectAlias) {
        this.subjectAlias = subjectAlias;
    }

    public RdaSelectPredicate getPredicate() {
        return predicate;
    }

    public void setPredicate(RdaSelectPredicate predicate) {
        this.predicate = predicate;
    }

}
