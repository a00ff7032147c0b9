package com.galtavo.enterpriseone.utility.spec.fda;

/**
 * Properties of a subform (F98751 record type 17). A subform only shows inside a form, through
 * an FdaSubFormProxy control, so its type always reads SUBFORM and it is never an entry point,
 * whatever is set.
 */
public class FdaSubForm extends FdaFormProperties {

    @Override
    public String getFormType() {
        return "SUBFORM";
    }

    @Override
    public void setFormType(String formType) {}

    @Override
    public boolean isEntryPoint() {
        return false;
    }

    @Override
    public void setEntryPoint(boolean entryPoint) {}
}
