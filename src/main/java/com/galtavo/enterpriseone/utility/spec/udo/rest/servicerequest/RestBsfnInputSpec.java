/*
 * Immutable input entry: id, name, input, type plus nested DefaultValueSpec.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record RestBsfnInputSpec(long id, String name, String input, String type, DefaultValueSpec defaultValue)
{
}
