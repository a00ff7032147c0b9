package com.galtavo.enterpriseone.utility.spec.udo.rest.notification;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

/**
 * Spec for showing the short cut for the notification.
 * It will display the form interconnect as well as information about the application, its name and version.
 * @see NotificationRequestSpec#getShortcut() 
 * @see NotificationRequestSpec#setShortcut(com.galtavo.enterpriseone.utility.spec.udo.rest.notification.ShortcutSpec) 
 */
public class ShortcutSpec {
    
    private String application;
    private FormInterconnectSpec formInterconnect;
    
    /**
     * This field is read and written as form_name in XML, while the other fields keep their Java
     * names.
     */
    @JacksonXmlProperty(localName = "form_name")
    private String formName;
    
    private String version;
    
    /**
     * Name of the application in which the notification is set up
     * @return 
     */
    public String getApplication() {
        return application;
    }

    /**
     * Spec of the form interconnect to the other form from where the notification to be sent
     * @return 
     */
    public FormInterconnectSpec getFormInterconnect() {
        return formInterconnect;
    }

    /**
     * Name of the form from which notification is to be sent
     * @return 
     */
    public String getFormName() {
        return formName;
    }

    /**
     * Version of the application
     * @return 
     */
    public String getVersion() {
        return version;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setFormInterconnect(FormInterconnectSpec formInterconnect) {
        this.formInterconnect = formInterconnect;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int hashCode() {
        // With every field null the hash is 5 * 79^4 = 194750405. A non-null formInterconnect
        // brings in the hash of its whole form input list, in order.
        int hash = 5;
        hash = 79 * hash + Objects.hashCode(this.application);
        hash = 79 * hash + Objects.hashCode(this.formInterconnect);
        hash = 79 * hash + Objects.hashCode(this.formName);
        hash = 79 * hash + Objects.hashCode(this.version);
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
        final ShortcutSpec other = (ShortcutSpec) obj;
        // The plain strings are compared before formInterconnect, so a mismatch there is found
        // before the nested input list is walked.
        if (!Objects.equals(this.application, other.application)) {
            return false;
        }
        if (!Objects.equals(this.formName, other.formName)) {
            return false;
        }
        if (!Objects.equals(this.version, other.version)) {
            return false;
        }
        return Objects.equals(this.formInterconnect, other.formInterconnect);
    }
}
