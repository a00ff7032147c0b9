/*
 * Identifies a previous report variable by section id and variable id, reports the
 * PREV_REPORT_VARIABLE kind code and renders the ids as labeled text.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class RdaSelectPredicatePreviousReportVariable extends RdaSelectPredicate {

    private long sectionId;
    private long variableId;

    @Override
    public int getType() {
        return RdaSelectPredicate.PREV_REPORT_VARIABLE;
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
        // For section 3 and variable 12 this gives "Previous Report Variable: Section=3
        // Variable=12". The ids are shown as raw numbers with no name lookup.
        return "Previous Report Variable: Section=" + Long.toString(sectionId) + " Variable=" + Long.toString(variableId);
    }
}
