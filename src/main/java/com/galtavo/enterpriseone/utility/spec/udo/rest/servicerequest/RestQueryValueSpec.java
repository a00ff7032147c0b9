package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

/**
 * Immutable query value: content plus specialValueId and SpecialValueString.
 */
public record RestQueryValueSpec(String content, String specialValueId, String SpecialValueString)
{
}
