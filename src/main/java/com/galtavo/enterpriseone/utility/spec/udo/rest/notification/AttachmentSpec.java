package com.galtavo.enterpriseone.utility.spec.udo.rest.notification;

/**
 * This class will hold an attachment to be sent in the notification. 
 * @see AttachmentsSpec
 * @see NotificationRequestSpec#getAttachments() 
 * @see NotificationRequestSpec#setAttachments for how these are used when posting or getting a notification.
 */
public class AttachmentSpec {
    
    /**
     * No equals or hashCode is defined here, so attachments compare by identity: two specs with
     * the same server, job number and report name are not equal.
     */
    private String type;
    private String server;
    private String jobNumber;
    private String outputType;
    private String reportName;

    /**
     * Type of attachment
     * @return 
     */
    public String getType() {
        return type;
    }

    /**
     * Server which runs the attchment report 
     * @return 
     */
    public String getServer() {
        return server;
    }

    /**
     * Job number in which the reort is to be run
     * @return 
     */
    public String getJobNumber() {
        return jobNumber;
    }

    /**
     * Ouput type of the attahment like PDF
     * @return 
     */
    public String getOutputType() {
        return outputType;
    }

    /**
     * Name of the report
     * @return 
     */
    public String getReportName() {
        return reportName;
    }

    /**
     * Setters store values as given, with no checks, so any field may be null.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setOutputType(String outputType) {
        this.outputType = outputType;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
