/*
 * Pairs one Assertion with an evaluateAssertion flag and maps both to XML elements of those names
 * through Jackson XML annotations; equals and hashCode cover exactly these two fields.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

public class AssertionWrapper {

    /**
     * localName fixes the XML element name, so renaming the Java field does not change the
     * serialized form while the annotation stays.
     */
    @JacksonXmlProperty(localName = "assertion")
    private Assertion assertion;

    @JacksonXmlProperty(localName = "evaluateAssertion")
    private boolean evaluateAssertion;

    /**
     * @return the assertion
     */
    public Assertion getAssertion()
    {
        return assertion;
    }

    /**
     * @param assertion the assertion to set
     */
    public void setAssertion( Assertion assertion )
    {
        this.assertion = assertion;
    }

    /**
     * @return the evaluateAssertion
     */
    public boolean isEvaluateAssertion()
    {
        return evaluateAssertion;
    }

    /**
     * @param evaluateAssertion the evaluateAssertion to set
     */
    public void setEvaluateAssertion( boolean evaluateAssertion )
    {
        this.evaluateAssertion = evaluateAssertion;
    }

    /**
     * Seed 7, multiplier 47. A null assertion with the flag false gives 47*(47*7)+0 = 15463, and
     * setting the flag true gives 15464.
     */
    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 47 * hash + Objects.hashCode( this.assertion );
        hash = 47 * hash + ( this.evaluateAssertion ? 1 : 0 );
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
        final AssertionWrapper other = (AssertionWrapper)obj;
        // The primitive flag is checked before the nested assertion because it is cheaper; the
        // result is the same either way.
        if( this.evaluateAssertion != other.evaluateAssertion ) {
            return false;
        }
        if( !Objects.equals( this.assertion, other.assertion ) ) {
            return false;
        }
        return true;
    }

}
