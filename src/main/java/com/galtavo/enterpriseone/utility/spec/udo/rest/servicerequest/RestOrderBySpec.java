/*
 * Immutable order-by entry: column, direction and specialHandling strings.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record RestOrderBySpec(String column, String direction, String specialHandling)
{
}
