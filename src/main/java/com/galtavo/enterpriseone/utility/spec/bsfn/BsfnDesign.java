/*
 * Holds the design attributes shared by business function specs: source language, location code
 * and DLL name, all stored as strings through plain setters. Subclasses add their own collections.
 * getLocationString turns the stored location code into a readable label for output.
 */
package com.galtavo.enterpriseone.utility.spec.bsfn;

import com.galtavo.enterpriseone.utility.spec.template.EnterpriseOneSpecObject;

public abstract class BsfnDesign extends EnterpriseOneSpecObject
{
    protected String sourceLanguage;
    protected String location;
    protected String dll;

    public BsfnDesign(String objectName)
    {
        super(objectName);        
    }
    
    public String getDll()
    {
        return dll;
    }

    public void setDll(String dll)
    {
        this.dll = dll;
    }

    public String getLocation()
    {
        return location;
    }

    /**
     * Maps location "2" and "3" to their labels, and any other value, such as "1" or an empty
     * string, to "Client Only Function". The location must be set first, because a switch on a
     * null String throws NullPointerException.
     */
    public String getLocationString()
    {
        String loc = "Client Only Function";
        switch (location)
        {
            case "2":
                loc = "Both Client & Server Function";
                break;
            case "3":
                loc = "Server Only Function";
                break;
        }
        return loc;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getSourceLanguage()
    {
        return sourceLanguage;
    }

    public void setSourceLanguage(String sourceLanguage)
    {
        this.sourceLanguage = sourceLanguage;
    }
}
