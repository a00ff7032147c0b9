package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * A range of two literal values, both kept as text.
 */
public class RdaSelectPredicateLiteralRange extends RdaSelectPredicate {

    private String startValue;
    private String endValue;

    @Override
    public int getType() {
        return RdaSelectPredicate.LITERAL_RANGE;
    }

    public String getStartValue() {
        return startValue;
    }

    public void setStartValue(String startValue) {
        this.startValue = startValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    /**
     * For example, start "100" and end "200" give "100 - 200".
     */
    @Override
    public String toString() {
        return startValue + " - " + endValue;
    }
}
