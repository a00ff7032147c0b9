/*
 * Groups one data-selection condition from a subject, a predicate and two strings, comparison and
 * operator, with plain getters and setters and value-based equals and hashCode over all four
 * fields.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.Objects;

public class UdoDataSelection {

    private UdoDataSelectionSubject subject;
    private UdoDataSelectionPredicate predicate;
    private String comparison;
    private String operator;

    /**
     * @return the subject
     */
    public UdoDataSelectionSubject getSubject() {
        return subject;
    }

    /**
     * @return the predicate
     */
    public UdoDataSelectionPredicate getPredicate() {
        return predicate;
    }

    /**
     * @return the comparison
     */
    public String getComparison() {
        return comparison;
    }

    /**
     * @return the operator
     */
    public String getOperator() {
        return operator;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(UdoDataSelectionSubject subject) {
        this.subject = subject;
    }

    /**
     * @param predicate the predicate to set
     */
    public void setPredicate(UdoDataSelectionPredicate predicate) {
        this.predicate = predicate;
    }

    /**
     * @param comparison the comparison to set
     */
    public void setComparison(String comparison) {
        this.comparison = comparison;
    }

    /**
     * @param operator the operator to set
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public int hashCode() {
        // Seed 3, multiplier 59, over the four fields in declaration order; a null field
        // contributes 0, so an all-null instance hashes to 3 × 59^4 = 36,352,083.
        int hash = 3;
        hash = 59 * hash + Objects.hashCode(this.subject);
        hash = 59 * hash + Objects.hashCode(this.predicate);
        hash = 59 * hash + Objects.hashCode(this.comparison);
        hash = 59 * hash + Objects.hashCode(this.operator);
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
        final UdoDataSelection other = (UdoDataSelection) obj;
        // The two strings are checked before the nested objects; the order only affects speed,
        // since any mismatch returns false, and two nulls count as equal.
        if (!Objects.equals(this.comparison, other.comparison)) {
            return false;
        }
        if (!Objects.equals(this.operator, other.operator)) {
            return false;
        }
        // Delegates to UdoDataSelectionSubject.equals and then UdoDataSelectionPredicate.equals,
        // so those classes decide what counts as the same subject and predicate.
        if (!Objects.equals(this.subject, other.subject)) {
            return false;
        }
        return Objects.equals(this.predicate, other.predicate);
    }

}
