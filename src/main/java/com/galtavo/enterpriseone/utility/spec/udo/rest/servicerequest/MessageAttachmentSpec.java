/*
 * Immutable attachment descriptor of five strings, compared by all components.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record MessageAttachmentSpec(String type, String server, String jobNumber, String outputType, String reportName)
{
}
