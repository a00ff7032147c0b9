/*
 * Immutable grid column entry: controlId, variable, title and dataType.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record RestGridColumnSpec(long controlId, String variable, String title, String dataType)
{
}
