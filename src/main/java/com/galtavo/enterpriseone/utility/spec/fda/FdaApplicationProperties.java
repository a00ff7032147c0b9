/*
 * Holds an application's name, a numeric text ID and a processing option value, set through plain
 * accessors. The text ID reads 0 until set.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaApplicationProperties
{
    private String applicationName;
    private long textId;
    private String processingOption;

    public String getApplicationName()
    {
        return applicationName;
    }

    public void setApplicationName(String applicationName)
    {
        this.applicationName = applicationName;
    }

    public long getTextId()
    {
        return textId;
    }

    public void setTextId(long textId)
    {
        this.textId = textId;
    }

    public String getProcessingOption()
    {
        return processingOption;
    }

    public void setProcessingOption(String processingOption)
    {
        this.processingOption = processingOption;
    }
   
}
