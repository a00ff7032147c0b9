/*
 * Immutable record pairing a value string and type string with a literalValue flag.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record ValueSpec(String value, String type, boolean literalValue) 
{
}
