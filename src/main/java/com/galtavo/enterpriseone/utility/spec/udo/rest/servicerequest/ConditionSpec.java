/*
 * Immutable condition: two ValueSpec operands, an operator and a type.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record ConditionSpec(ValueSpec value1, String operator, ValueSpec value2, String type)
{
}
