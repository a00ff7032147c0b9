/*
 * Form control whose type is always EDIT_FIELD; setControlType ignores its argument, so the type
 * cannot be changed.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaEditControl extends FdaFormControl {


    public FdaEditControl() {
        super();
    }

    @Override
    public String getControlType() {
        return "EDIT_FIELD";
    }

    @Override
    public void setControlType(String controlType) {}

}
