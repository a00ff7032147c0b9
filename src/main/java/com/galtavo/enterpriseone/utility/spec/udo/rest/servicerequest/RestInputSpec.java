/*
 * Immutable named input whose literalValue flag accompanies the value.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record RestInputSpec(String name, String value, boolean literalValue)
{
}
