/*
 * Immutable group-by entry: column, specialHandling and description strings.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record RestGroupBySpec(String column, String specialHandling, String description)
{
}
