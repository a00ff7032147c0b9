/*
 * Contract for form property objects: name, business view, title id and size are readable and
 * writable, while form type and the entry-point flag are read-only here.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public interface FdaFormPropertiesType {
    String getApplicationName();

    void setApplicationName(String applicationName);
    String getFormName();
    String getFormType();

    void setFormName(String formName);


    String getBusinessViewName();

    void setBusinessViewName(String businessViewName);

    long getFormTitleId();

    void setFormTitleId(long formTitleId);

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);

    boolean isEntryPoint();
}
