/*
 * Holds the properties of one form as a plain bean behind FdaFormPropertiesType; each getter
 * returns what its setter last stored, with no checks or conversion.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

/**
 * Properties of a form (F98751 record type 2). Strings stay null and numbers 0 until set.
 */
public class FdaFormProperties implements FdaFormPropertiesType {

    private String applicationName;
    private String formName;
    private String formType;
    private String businessViewName;
    /**
     * 0 until setFormTitleId is called, so a reader cannot tell an unset id from a stored 0.
     */
    private long formTitleId;
    /**
     * width and height are stored as given; no unit or range is checked here.
     */
    private int width;
    private int height;
    private boolean entryPoint;

    @Override
    public String getApplicationName() {
        return applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    public String getFormName() {
        return formName;
    }

    @Override
    public void setFormName(String formName) {
        this.formName = formName;
    }

    @Override
    public String getFormType() {
        return formType;
    }

    /**
     * The form type is kept as given, and null is accepted.
     */
    public void setFormType(String formType) {
        this.formType = formType;
    }

    @Override
    public String getBusinessViewName() {
        return businessViewName;
    }

    @Override
    public void setBusinessViewName(String businessViewName) {
        this.businessViewName = businessViewName;
    }

    @Override
    public long getFormTitleId() {
        return formTitleId;
    }

    @Override
    public void setFormTitleId(long formTitleId) {
        this.formTitleId = formTitleId;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean isEntryPoint() {
        return entryPoint;
    }

    /**
     * entryPoint stays false until this is called with true.
     */
    public void setEntryPoint(boolean entryPoint) {
        this.entryPoint = entryPoint;
    }
}
