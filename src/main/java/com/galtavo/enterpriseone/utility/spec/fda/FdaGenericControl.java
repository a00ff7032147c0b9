/*
 * Form control with a caller-chosen type: getControlType returns whatever setControlType last
 * stored, or null if it was never called, and it also carries a push button auto behavior string.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaGenericControl extends FdaFormControl {


    private String controlType;
    private String pushButtonAutoBehavior;

    @Override
    public String getControlType() {
        return controlType;
    }

    @Override
    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getPushButtonAutoBehavior() {
        return pushButtonAutoBehavior;
    }

    public void setPushButtonAutoBehavior(String pushButtonAutoBehavior) {
        this.pushButtonAutoBehavior = pushButtonAutoBehavior;
    }
}
