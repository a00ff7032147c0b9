package com.brivoza.system.xml.beans;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * A jdeResponse document of the XML interop server: its session, and the returnCode and
 * errorReport elements by which it reports a failure. The rest of the response is not bound.
 */
@XmlRootElement(name = "jdeResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class JdeResponse
{
    @XmlAttribute
    private String session;

    private ReturnCode returnCode;

    private ErrorReport errorReport;

    public ReturnCode getReturnCode()
    {
        return returnCode;
    }

    public ErrorReport getErrorReport()
    {
        return errorReport;
    }

    @Override
    public String toString()
    {
        return "JdeResponse session=" + session + " returnCode=" + returnCode + " errorReport=" + errorReport;
    }
}
