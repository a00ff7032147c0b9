/*
 * Holds one title entry of a notification's title catalog, made up of a content id, a tab
 * description and a tab name. NotificationRequestSpec keeps a list of these, which Jackson writes
 * as TITLE elements inside TITLECATALOG. equals and hashCode cover all three fields, so lists of
 * titles compare element by element.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.notification;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

/**
 * Spec of the notification title
 * this will hold the title spec for displaying 
 * @see NotificationRequestSpec#getTitleCatalog() 
 * @see NotificationRequestSpec#setTitleCatalog(java.util.List) 
 */
public class TitleSpec {
    
    /**
     * The upper-case local names set the XML element names; without them, the Java field names
     * would be used.
     */
    @JacksonXmlProperty(localName = "CONTENTID")
    private String contentId;
    
    @JacksonXmlProperty(localName = "TABDESCRIPTION")
    private String tabDescription;
    
    @JacksonXmlProperty(localName = "TABNAME")
    private String tabName;
    
    /**
     * Returns the content id of the notification.
     * @return content id from the title spec
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * Tab description of the notification 
     * @return 
     */
    public String getTabDescription() {
        return tabDescription;
    }

    public String getTabName() {
        return tabName;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setTabDescription(String tabDescription) {
        this.tabDescription = tabDescription;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public int hashCode() {
        // Seed 3, multiplier 71. When all three fields are null, the result is 3*71*71*71 =
        // 1,073,733.
        int hash = 3;
        hash = 71 * hash + Objects.hashCode(this.contentId);
        hash = 71 * hash + Objects.hashCode(this.tabDescription);
        hash = 71 * hash + Objects.hashCode(this.tabName);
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
        // Requires the exact same class, so subclasses never compare equal to a TitleSpec.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TitleSpec other = (TitleSpec) obj;
        // Objects.equals treats two null fields as equal, so titles that are both empty compare
        // equal.
        if (!Objects.equals(this.contentId, other.contentId)) {
            return false;
        }
        if (!Objects.equals(this.tabDescription, other.tabDescription)) {
            return false;
        }
        return Objects.equals(this.tabName, other.tabName);
    }
}
