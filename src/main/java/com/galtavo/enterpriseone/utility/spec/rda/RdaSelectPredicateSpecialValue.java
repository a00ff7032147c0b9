package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * A special value, given by the nType code of DSOBJSpecialValue.
 */
public class RdaSelectPredicateSpecialValue extends RdaSelectPredicate {

    /**
     * nType code of the zero special value.
     */
    public static final int ZERO = 0;

    private int dataType;

    @Override
    public int getType() {
        return RdaSelectPredicate.SPECIAL_VALUE;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Zero gives "<Zero>". A code without a name gives its number, for example "<Special Value 2>".
     */
    @Override
    public String toString() {
        if (dataType == ZERO) {
            return "<Zero>";
        }
        return "<Special Value " + dataType + ">";
    }
}
