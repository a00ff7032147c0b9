/*
 * Form control that carries subform proxy details: application, business view, proxy name and
 * proxy app. Unlike the fixed-type controls it stores its control type, which stays null until
 * setControlType is called.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaSubFormProxy extends FdaFormControl {


    private String applicationName;


    private String businessViewName;

    /**
     * Proxy name and proxy app are kept apart from applicationName above; no check links them.
     */
    private String subFormProxyName;
    private String subFormProxyApp;
    private String controlType;


    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getBusinessViewName() {
        return businessViewName;
    }

    public void setBusinessViewName(String businessViewName) {
        this.businessViewName = businessViewName;
    }

    public String getSubFormProxyName() {
        return subFormProxyName;
    }

    public void setSubFormProxyName(String subFormProxyName) {
        this.subFormProxyName = subFormProxyName;
    }

    public String getSubFormProxyApp() {
        return subFormProxyApp;
    }

    public void setSubFormProxyApp(String subFormProxyApp) {
        this.subFormProxyApp = subFormProxyApp;
    }

    @Override
    public String getControlType() {
        return controlType;
    }

    @Override
    public void setControlType(String controlType) {
        this.controlType = controlType;
    }
}
