/*
 * Immutable triple of ddAlias, value and type with record equality.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record BlobTableField(String ddAlias, String value, String type)
{
}
