package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * A system value, given by its idValue and the idEVDT data type. No name is resolved, so toString
 * shows the raw id.
 */
public class RdaSelectPredicateSystemValue extends RdaSelectPredicate {

    private long value;
    private String dataType;

    @Override
    public int getType() {
        return RdaSelectPredicate.SYSTEM_VALUE;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return "System Value: Value=" + Long.toString(value) + " DataType=" + dataType;
    }
}
