/*
 * Holds one value read from or written to XML through Jackson, each field bound to an element of
 * the same name except nestedValue, which binds to a child element named value, so a value can
 * contain another value to any depth.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class Value {
    @JacksonXmlProperty(localName = "value")
    private Value nestedValue;

    @JacksonXmlProperty(localName = "content")
    private String content;

    /**
     * An int, so when no specialValueId element is present it stays 0.
     */
    @JacksonXmlProperty(localName = "specialValueId")
    private int specialValueId;

    @JacksonXmlProperty(localName = "specialValueString")
    private String specialValueString;

    public Value getNestedValue() {
        return nestedValue;
    }

    public void setNestedValue(Value nestedValue) {
        this.nestedValue = nestedValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSpecialValueId() {
        return specialValueId;
    }

    public void setSpecialValueId(int specialValueId) {
        this.specialValueId = specialValueId;
    }

    public String getSpecialValueString() {
        return specialValueString;
    }

    public void setSpecialValueString(String specialValueString) {
        this.specialValueString = specialValueString;
    }

}
