/*
 * Maps to a root XML element named assertions that holds one map from string keys to
 * AssertionWrapper values; equals and hashCode delegate entirely to that map.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Map;
import java.util.Objects;

@JacksonXmlRootElement(localName = "assertions")
public class Assertions {

    /**
     * useWrapping = false asks Jackson XML not to add an extra wrapper element around this
     * property. The getter and setter share the caller's map reference, so edits through either
     * one change this object's equality and hash.
     */
    @JacksonXmlElementWrapper( useWrapping = false )
    @JacksonXmlProperty(localName = "assertions")
    private Map<String, AssertionWrapper> assertions;

    /**
     * @return the assertions
     */
    public Map<String, AssertionWrapper> getAssertions()
    {
        return assertions;
    }

    /**
     * @param assertions the assertions to set
     */
    public void setAssertions( Map<String, AssertionWrapper> assertions )
    {
        this.assertions = assertions;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Map.hashCode sums entry hashes, so insertion order does not affect the result. A null
        // map contributes 0, giving 67*7 = 469.
        hash = 67 * hash + Objects.hashCode( this.assertions );
        return hash;
    }

    @Override
    public boolean equals( Object obj )
    {
        if( this == obj ) {
            return true;
        }
        if( obj == null ) {
            return false;
        }
        if( getClass() != obj.getClass() ) {
            return false;
        }
        final Assertions other = (Assertions)obj;
        if( !Objects.equals( this.assertions, other.assertions ) ) {
            return false;
        }
        return true;
    }

}
