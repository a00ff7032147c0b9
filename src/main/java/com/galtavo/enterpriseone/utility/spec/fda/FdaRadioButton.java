/*
 * Radio button control whose type is always RADIO_BUTTON; setControlType ignores its argument.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaRadioButton extends FdaFormControl {


    public FdaRadioButton() {
        super();
    }

    @Override
    public String getControlType() {
        return "RADIO_BUTTON";
    }

    @Override
    public void setControlType(String controlType) {}

}
