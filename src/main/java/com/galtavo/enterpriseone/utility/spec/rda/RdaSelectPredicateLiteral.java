package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * A single literal value. The value is kept as the text of the literal item, so numbers and dates
 * stay in their spec form; dataType holds the idEVDT of the item.
 */
public class RdaSelectPredicateLiteral extends RdaSelectPredicate {

    private String dataType;
    private String value;

    @Override
    public int getType() {
        return RdaSelectPredicate.LITERAL;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value as stored, null when none was set.
     */
    @Override
    public String toString() {
        return value;
    }
}
