/*
 * Pairs one InToOutAssertion, serialized under the XML element name assertion, with an
 * evaluateAssertion flag; equals and hashCode cover both fields.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.orchestration;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

public class InputToOutputAssertions {

    @JacksonXmlProperty(localName = "assertion")
    private InToOutAssertion assertion;

    /**
     * Not annotated, so its XML name comes from isEvaluateAssertion and setEvaluateAssertion under
     * Jackson's default bean rules.
     */
    private boolean evaluateAssertion;

    /**
     * @return the assertion
     */
    public InToOutAssertion getAssertion()
    {
        return assertion;
    }

    /**
     * @param assertion the assertion to set
     */
    public void setAssertion( InToOutAssertion assertion )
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
     * Seed 7, multiplier 79. A null assertion with the flag false gives 79*(79*7) = 43687, and
     * true gives 43688.
     */
    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 79 * hash + Objects.hashCode( this.assertion );
        hash = 79 * hash + ( this.evaluateAssertion ? 1 : 0 );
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
        final InputToOutputAssertions other = (InputToOutputAssertions)obj;
        // The flag is checked first. The nested assertion is then compared with its own equals,
        // and two nulls count as equal.
        if( this.evaluateAssertion != other.evaluateAssertion ) {
            return false;
        }
        if( !Objects.equals( this.assertion, other.assertion ) ) {
            return false;
        }
        return true;
    }

}
