/*
 * Immutable default value: a literalValue flag, value string and type.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record DefaultValueSpec(boolean literalValue, String value, String type)
{
}
