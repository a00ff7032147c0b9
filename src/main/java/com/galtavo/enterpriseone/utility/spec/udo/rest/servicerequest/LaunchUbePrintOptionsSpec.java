/*
 * Immutable print settings: printerName, paperType, four int options, three boolean flags and
 * osaInterfaceName, with record-generated equality.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

public record LaunchUbePrintOptionsSpec(String printerName, String paperType, int orientation, int printStyle, int numberCopies,
                                        int paperSource, boolean printImmediate, boolean savePdlFile, boolean saveCsvFile, String osaInterfaceName)
{
}
