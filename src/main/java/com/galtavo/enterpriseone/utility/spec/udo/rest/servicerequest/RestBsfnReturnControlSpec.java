/*
 * Immutable return-control entry: numeric id, variable, title and type.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record RestBsfnReturnControlSpec(long id, String variable, String title, String type)
{
}
