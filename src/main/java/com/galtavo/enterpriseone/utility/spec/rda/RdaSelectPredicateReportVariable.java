/*
 * Identifies a report variable by section id and variable id, reports the REPORT_VARIABLE kind
 * code and renders the ids as labeled text.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class RdaSelectPredicateReportVariable extends RdaSelectPredicate {

    private long sectionId;
    private long variableId;

    @Override
    public int getType() {
        return RdaSelectPredicate.REPORT_VARIABLE;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getVariableId() {
        return variableId;
    }

    public void setVariableId(long variableId) {
        this.variableId = variableId;
    }

    @Override
    public String toString() {
        // For section 3 and variable 12 this gives "Report Variable: Section=3 Variable=12". Only
        // the label prefix differs from the previous-variable form.
        return "Report Variable: Section=" + Long.toString(sectionId) + " Variable=" + Long.toString(variableId);
    }
}
