/*
 * Plain data holder for one COM object record: each field is read and written through a matching
 * getter and setter with no checks, so strings stay null and numbers stay 0 until a caller assigns
 * them.
 */
package com.galtavo.enterpriseone.utility.spec.fda;

public class FdaComObject {

    private String applicationName;
    /**
     * The sequence number is kept exactly as given; nothing here enforces uniqueness or ordering
     * across instances.
     */
    private int automationObjectSequenceNumber;
    private String comObjectType;
    private String comClassId;
    /**
     * Major and minor library version numbers are two separate ints, so a version such as 2.1 is
     * held as major 2 and minor 1.
     */
    private int majorLibVersionNumber;
    private int minorLibVersionNumber;

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public int getAutomationObjectSequenceNumber() {
        return automationObjectSequenceNumber;
    }

    public void setAutomationObjectSequenceNumber(int automationObjectSequenceNumber) {
        this.automationObjectSequenceNumber = automationObjectSequenceNumber;
    }

    public String getComObjectType() {
        return comObjectType;
    }

    public void setComObjectType(String comObjectType) {
        this.comObjectType = comObjectType;
    }

    public String getComClassId() {
        return comClassId;
    }

    public void setComClassId(String comClassId) {
        this.comClassId = comClassId;
    }

    public int getMajorLibVersionNumber() {
        return majorLibVersionNumber;
    }

    public void setMajorLibVersionNumber(int majorLibVersionNumber) {
        this.majorLibVersionNumber = majorLibVersionNumber;
    }

    public int getMinorLibVersionNumber() {
        return minorLibVersionNumber;
    }

    public void setMinorLibVersionNumber(int minorLibVersionNumber) {
        this.minorLibVersionNumber = minorLibVersionNumber;
    }
}
