/*
 * Form control whose type is always reported as "CHECKBOX"; the setter ignores any value.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaCheckbox extends FdaFormControl
{
    @Override
    public String getControlType()
    {
        return "CHECKBOX";
    }

    @Override
    public void setControlType(String controlType)
    {
        // Do nothing
    }
    
}
