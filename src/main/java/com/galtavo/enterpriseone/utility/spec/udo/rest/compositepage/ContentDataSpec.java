/*
 * Carries the CONTENTDATA block of a content entry. It holds a path type, the application, form
 * and version settings, three flags, the pfid, user, parts and template strings, and separate IDs
 * for the query, report, web page and task content kinds. Every field maps to an XML element by
 * name and has a plain getter and setter with no checks. hashCode and equals both cover all
 * sixteen fields, so any value Jackson reads affects whether two blocks match.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

public class ContentDataSpec {


    //Object
    @JacksonXmlProperty(localName = "PR_PATH_TYPE")
    private int pathType;
    @JacksonXmlProperty(localName = "PR_APP")
    private String application;
    @JacksonXmlProperty(localName = "PR_FORM")
    private String form;
    @JacksonXmlProperty(localName = "PR_VERSION")
    private String version;
    /**
     * The three flags are primitive booleans, so a missing element leaves them false.
     */
    @JacksonXmlProperty(localName = "PR_AUTO_FIND")
    private boolean autoFind;
    @JacksonXmlProperty(localName = "PR_MAX_GRID")
    private boolean maxGrid;
    @JacksonXmlProperty(localName = "PR_SHOW_TITLE_BAR")
    private boolean showTitle;
    @JacksonXmlProperty(localName = "PR_PFID")
    private String pfid;
    @JacksonXmlProperty(localName = "PR_PF_USER")
    private String user;
    @JacksonXmlProperty(localName = "PR_PARTS")
    private String parts;

    @JacksonXmlProperty(localName = "PR_TEMPLATE")
    private String template;

    //Composite Query
    @JacksonXmlProperty(localName = "QUERY_ID")
    private String queryId;
    @JacksonXmlProperty(localName = "PR_QUERY_USER")
    private String queryUser;

    //Composite Report
    @JacksonXmlProperty(localName = "REPORT_ID")
    private String reportId;

    //Web Page
    @JacksonXmlProperty(localName = "PAGE_ID")
    private String pageId;

    //Composite Task
    @JacksonXmlProperty(localName = "ADF_TASK_ID")
    private String adfTaskId;

    //Getters
    public int getPathType() { return this.pathType; }
    public String getApplication() { return this.application; }
    public String getForm() { return this.form; }
    public String getVersion() { return this.version; }
    public boolean isAutoFind() { return this.autoFind; }
    public boolean isMaxGrid() { return this.maxGrid; }
    public boolean isShowTitle() { return this.showTitle; }
    public String getPfid() { return this.pfid; }
    public String getUser() { return this.user; }
    public String getParts() { return this.parts; }

    //Setters
    public void setPathType(int pathType) { this.pathType = pathType; }
    public void setApplication(String application) { this.application = application; }
    public void setForm(String form) { this.form = form; }
    public void setVersion(String version) { this.version = version; }
    public void setAutoFind(boolean autoFind) { this.autoFind = autoFind; }
    public void setMaxGrid(boolean maxGrid) { this.maxGrid = maxGrid; }
    public void setShowTitle(boolean showTitle) { this.showTitle = showTitle; }
    public void setPfid(String pfid) { this.pfid = pfid; }
    public void setUser(String user) { this.user = user; }
    public void setParts(String parts) { this.parts = parts;}

    //Object
    @Override
    public int hashCode() {
        // Seed 7 and multiplier 61. Each boolean adds 1 for true and 0 for false; for example,
        // with only showTitle set, the three flag steps add 0, 0 and 1.
        int hash = 7;
        hash = 61 * hash + this.pathType;
        hash = 61 * hash + Objects.hashCode(this.application);
        hash = 61 * hash + Objects.hashCode(this.form);
        hash = 61 * hash + Objects.hashCode(this.version);
        hash = 61 * hash + (this.autoFind ? 1 : 0);
        hash = 61 * hash + (this.maxGrid ? 1 : 0);
        hash = 61 * hash + (this.showTitle ? 1 : 0);
        hash = 61 * hash + Objects.hashCode(this.pfid);
        hash = 61 * hash + Objects.hashCode(this.user);
        hash = 61 * hash + Objects.hashCode(this.parts);
        hash = 61 * hash + Objects.hashCode(this.template);
        hash = 61 * hash + Objects.hashCode(this.queryId);
        hash = 61 * hash + Objects.hashCode(this.queryUser);
        hash = 61 * hash + Objects.hashCode(this.reportId);
        hash = 61 * hash + Objects.hashCode(this.pageId);
        hash = 61 * hash + Objects.hashCode(this.adfTaskId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ContentDataSpec other = (ContentDataSpec) obj;
        // The primitive fields are compared first, so a mismatch there returns before any string
        // is compared.
        if (this.pathType != other.pathType) {
            return false;
        }
        if (this.autoFind != other.autoFind) {
            return false;
        }
        if (this.maxGrid != other.maxGrid) {
            return false;
        }
        if (this.showTitle != other.showTitle) {
            return false;
        }
        if (!Objects.equals(this.application, other.application)) {
            return false;
        }
        if (!Objects.equals(this.form, other.form)) {
            return false;
        }
        if (!Objects.equals(this.version, other.version)) {
            return false;
        }
        if (!Objects.equals(this.pfid, other.pfid)) {
            return false;
        }
        if (!Objects.equals(this.user, other.user)) {
            return false;
        }
        if (!Objects.equals(this.template, other.template)) {
            return false;
        }
        if (!Objects.equals(this.queryId, other.queryId)) {
            return false;
        }
        if (!Objects.equals(this.queryUser, other.queryUser)) {
            return false;
        }
        if (!Objects.equals(this.reportId, other.reportId)) {
            return false;
        }
        if (!Objects.equals(this.pageId, other.pageId)) {
            return false;
        }
        if (!Objects.equals(this.adfTaskId, other.adfTaskId)) {
            return false;
        }
        // parts is compared last; its position changes only how soon a mismatch is found, not the
        // result.
        return Objects.equals(this.parts, other.parts);
    }

    /**
     * The template and ID fields have their getters and setters after the Object methods, and they
     * work the same way as the getters and setters above.
     */
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getQueryUser() {
        return queryUser;
    }

    public void setQueryUser(String queryUser) {
        this.queryUser = queryUser;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getAdfTaskId() {
        return adfTaskId;
    }

    public void setAdfTaskId(String adfTaskId) {
        this.adfTaskId = adfTaskId;
    }
}
