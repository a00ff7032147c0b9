package com.brivoza.system.xml.beans;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * The returnCode element of a jdeResponse, e.g. &lt;returnCode code="1"&gt;text&lt;/returnCode&gt;.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ReturnCode
{
    @XmlAttribute
    private String code;

    @XmlValue
    private String text;

    /**
     * Any code but "0", a missing one included, is a failure of the request.
     */
    public boolean isNonZero()
    {
        return !"0".equals(code);
    }

    @Override
    public String toString()
    {
        return code + ": " + (text == null ? "" : text.trim());
    }
}
