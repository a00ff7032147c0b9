/*
 * Immutable id-and-value pair, with equality generated from both components.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record LaunchUbeReportInterConnectValueSpec(long id, String value)
{
}
