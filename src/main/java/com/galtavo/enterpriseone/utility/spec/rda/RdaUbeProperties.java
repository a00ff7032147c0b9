/*
 * Holds the properties of one batch report and version: identifiers, flag words, processing option
 * and interconnect names, text ids, paper and page layout, and font settings. Most members are
 * plain getter and setter pairs. Only getRealOrientation, getPageWidthInches and
 * getPageHeightInches derive values: they turn the stored orientation code into a label and the
 * stored page sizes into inches. The RPT_FLG constants name reportFlags values that callers
 * compare against.
 */
package com.galtavo.enterpriseone.utility.spec.rda;

public class RdaUbeProperties {

    private String report;
    private String version;
    /**
     * Stored as a raw int word. No bit of it is interpreted in this class.
     */
    private int propertyFlags;
    /**
     * Holds a report flag word that callers compare with the RPT_FLG constants below.
     */
    private int reportFlags;
    private String processingOption;
    private String interconnectName;
    private long sourceEnvTextId;
    /**
     * The field and its accessors spell the suffix "ID", unlike sourceEnvTextId, so use
     * getTargetEnvTextID when calling it.
     */
    private long targetEnvTextID;
    private int sourceStyleFlags;
    private int limitRowsValue;
    private int scalefactor;
    /**
     * Written by setNextTextId without "this." because the capitalized field name does not clash
     * with the lowercase parameter.
     */
    private long NextTextId;
    private long subSysWaitTime;
    private int coverPageFlags;
    private String paperType;
    private String rdaServerString1;
    /**
     * An int code kept apart from pageWidth and pageHeight. No code here relates it to the
     * measured dimensions.
     */
    private int pageSize;
    /**
     * Page width in 1/1440 of an inch, as the division in getPageWidthInches shows.
     */
    private long pageWidth;
    private long pageHeight;
    /**
     * Orientation code read by getRealOrientation, where only the value 2 means Portrait.
     */
    private int pageOrientation;
    private int logFontHeight;
    private int logFontOrientation;
    private int logFontCharSet;

    /**
     * The hexadecimal values equal 0, 1, 5, 32 and 128. 5 is 1 plus 4, so a bit test against 1
     * matches both TABLE_CONVERSION values, while an equality test tells them apart.
     */
    public static int RPT_FLG_0_UBE = 0x00000000;
    public static int RPT_FLG_1_TABLE_CONVERSION = 0x00000001;
    public static int RPT_FLG_5_TABLE_CONVERSION = 0x00000005;
    public static int RPT_FLG_32_UBE = 0x00000020;
    public static int RPT_FLG_128_UBE = 0x00000080;

    /**
     * Sets nothing, so every number starts at zero and every string at null until its setter runs.
     */
    public RdaUbeProperties() {

    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getPropertyFlags() {
        return propertyFlags;
    }

    public void setPropertyFlags(int propertyFlags) {
        this.propertyFlags = propertyFlags;
    }

    public int getReportFlags() {
        return reportFlags;
    }

    public void setReportFlags(int reportFlags) {
        this.reportFlags = reportFlags;
    }

    public String getProcessingOption() {
        return processingOption;
    }

    public void setProcessingOption(String processingOption) {
        this.processingOption = processingOption;
    }

    public String getInterconnectName() {
        return interconnectName;
    }

    public void setInterconnectName(String interconnectName) {
        this.interconnectName = interconnectName;
    }

    public int getSourceStyleFlags() {
        return sourceStyleFlags;
    }

    public void setSourceStyleFlags(int sourceStyleFlags) {
        this.sourceStyleFlags = sourceStyleFlags;
    }

    public int getLimitRowsValue() {
        return limitRowsValue;
    }

    public void setLimitRowsValue(int limitRowsValue) {
        this.limitRowsValue = limitRowsValue;
    }

    public int getScalefactor() {
        return scalefactor;
    }

    public void setScalefactor(int scalefactor) {
        this.scalefactor = scalefactor;
    }

    public long getNextTextId() {
        return NextTextId;
    }

    public void setNextTextId(long nextTextId) {
        NextTextId = nextTextId;
    }

    public long getSubSysWaitTime() {
        return subSysWaitTime;
    }

    public void setSubSysWaitTime(long subSysWaitTime) {
        this.subSysWaitTime = subSysWaitTime;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(long pageWidth) {
        this.pageWidth = pageWidth;
    }

    public long getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(long pageHeight) {
        this.pageHeight = pageHeight;
    }

    public int getPageOrientation() {
        return pageOrientation;
    }

    public void setPageOrientation(int pageOrientation) {
        this.pageOrientation = pageOrientation;
    }

    public int getLogFontHeight() {
        return logFontHeight;
    }

    public void setLogFontHeight(int logFontHeight) {
        this.logFontHeight = logFontHeight;
    }

    public int getLogFontOrientation() {
        return logFontOrientation;
    }

    public void setLogFontOrientation(int logFontOrientation) {
        this.logFontOrientation = logFontOrientation;
    }

    public int getLogFontCharSet() {
        return logFontCharSet;
    }

    public void setLogFontCharSet(int logFontCharSet) {
        this.logFontCharSet = logFontCharSet;
    }

    public String getRdaServerString1() {
        return rdaServerString1;
    }

    public void setRdaServerString1(String rdaServerString1) {
        this.rdaServerString1 = rdaServerString1;
    }

    public long getSourceEnvTextId() {
        return sourceEnvTextId;
    }

    public void setSourceEnvTextId(long sourceEnvTextId) {
        this.sourceEnvTextId = sourceEnvTextId;
    }

    public long getTargetEnvTextID() {
        return targetEnvTextID;
    }

    public void setTargetEnvTextID(long targetEnvTextID) {
        this.targetEnvTextID = targetEnvTextID;
    }

    public int getCoverPageFlags() {
        return coverPageFlags;
    }

    public void setCoverPageFlags(int coverPageFlags) {
        this.coverPageFlags = coverPageFlags;
    }

    /**
     * Only code 2 gives Portrait. Any other value, including the zero of a never-set field, gives
     * Landscape.
     */
    public String getRealOrientation() {
        if(pageOrientation == 2) {
            return "Portrait";
        } else {
            return "Landscape";
        }
    }

    /**
     * Dividing by the double 1440.0 keeps the fraction. For example, 12240 gives 8.5, where
     * integer division would give 8.
     */
    public double getPageWidthInches() {
        return pageWidth / 1440.0;
    }

    /**
     * Uses the same scale as the width. For example, 15840 gives 11.0 inches.
     */
    public double getPageHeightInches(){
        return pageHeight / 1440.0;
    }

}
