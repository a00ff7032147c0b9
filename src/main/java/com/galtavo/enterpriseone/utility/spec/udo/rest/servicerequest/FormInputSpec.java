/*
 * Immutable pairing of a numeric id with a string value.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record FormInputSpec(long id, String value)
{
}
