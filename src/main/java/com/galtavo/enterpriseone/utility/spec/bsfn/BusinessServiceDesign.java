package com.galtavo.enterpriseone.utility.spec.bsfn;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Business service design holding a sorted map of method names to string lists, plus a published
 * method file and a package name. It leaves the inherited type field as the base class sets it.
 */
public class BusinessServiceDesign extends BsfnDesign
{
    /**
     * Final and created empty. getMethods returns this live TreeMap, so entries added by callers
     * come back in key order.
     */
    private final Map<String, List<String>> methods;
    private String publishedMethodFile;
    private String packageName;
    
    public BusinessServiceDesign(String objectName)
    {
        super(objectName);
        methods = new TreeMap<>();
    }

    public String getPublishedMethodFile()
    {
        return publishedMethodFile;
    }

    public void setPublishedMethodFile(String publishedMethodFile)
    {
        this.publishedMethodFile = publishedMethodFile;
    }

    public Map<String, List<String>> getMethods()
    {
        return methods;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }
}
