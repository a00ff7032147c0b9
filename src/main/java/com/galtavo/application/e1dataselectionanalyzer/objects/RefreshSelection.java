package com.galtavo.application.e1dataselectionanalyzer.objects;

/** Selection of system codes for a cache refresh. */
public class RefreshSelection {
    /**
     * All codes are kept in one string and are null until set.
     */
    private String systemCodes;

    public String getSystemCodes() { return systemCodes; }
    public void setSystemCodes(String systemCodes) { this.systemCodes = systemCodes; }
}
