/*
 * Immutable recipient entry of four strings with record-generated equality.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record RecipientSpec(String type, String deliveryAddress, String contactNumber, String structureType)
{
}
