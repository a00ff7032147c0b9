/*
 * Immutable aggregation entry holding column, aggregation and specialHandling strings.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record RestAggregationSpec(String column, String aggregation, String specialHandling)
{
}
