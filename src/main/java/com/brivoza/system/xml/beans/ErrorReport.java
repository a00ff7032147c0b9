package com.brivoza.system.xml.beans;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * The errorReport element of a jdeResponse; its text says what went wrong.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorReport
{
    @XmlValue
    private String text;

    @Override
    public String toString()
    {
        return text == null ? "" : text.trim();
    }
}
