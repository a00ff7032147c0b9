package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

/**
 * Immutable name-to-value pair with record-generated equality and hashing.
 */
public record RestOutputSpec(String name, String value)
{
}
