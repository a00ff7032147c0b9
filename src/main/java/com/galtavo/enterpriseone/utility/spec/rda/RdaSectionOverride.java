package com.galtavo.enterpriseone.utility.spec.rda;

/**
 * Peculiar to the Columnar sections is the ability to control which
 * row and/or column report should be run. So the section might filter on column 1
 * and sort and perform calculations, then choose specific column report Y instead
 * of the default column report X.
 *
 */
public class RdaSectionOverride {

    /**
     * All ids default to 0 and all report and version strings to null. Nothing is validated, so an
     * unset override can only be told apart by these defaults.
     */
    private long sectionId;

    private long eventId;

    private long rowSectionId;

    private long colSectionId;

    /**
     * Report and version come in pairs: rowReport with rowVersion, and columnReport with
     * columnVersion. Either pair may be set without the other.
     */
    private String rowReport;

    private String rowVersion;

    private String columnReport;

    private String columnVersion;

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getRowSectionId() {
        return rowSectionId;
    }

    public void setRowSectionId(long rowSectionId) {
        this.rowSectionId = rowSectionId;
    }

    public long getColSectionId() {
        return colSectionId;
    }

    public void setColSectionId(long colSectionId) {
        this.colSectionId = colSectionId;
    }

    public String getRowReport() {
        return rowReport;
    }

    public void setRowReport(String rowReport) {
        this.rowReport = rowReport;
    }

    public String getRowVersion() {
        return rowVersion;
    }

    public void setRowVersion(String rowVersion) {
        this.rowVersion = rowVersion;
    }

    public String getColumnReport() {
        return columnReport;
    }

    public void setColumnReport(String columnReport) {
        this.columnReport = columnReport;
    }

    public String getColumnVersion() {
        return columnVersion;
    }

    public void setColumnVersion(String columnVersion) {
        this.columnVersion = columnVersion;
    }
}
