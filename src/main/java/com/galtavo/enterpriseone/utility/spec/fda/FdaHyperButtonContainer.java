/*
 * Container control whose type is always HYPER_ITEM_CONTAINER; setControlType ignores any value
 * passed in.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaHyperButtonContainer extends FdaFormControl {


    public FdaHyperButtonContainer() {
        super();
    }

    @Override
    public String getControlType() {
        return "HYPER_ITEM_CONTAINER";
    }

    @Override
    public void setControlType(String controlType) {}

}
