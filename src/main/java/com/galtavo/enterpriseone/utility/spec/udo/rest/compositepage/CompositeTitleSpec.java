/*
 * Holds one tab title: content ID, tab description, tab name and resource key read from XML, plus
 * parentId and id fields that have no XML name annotation and start as empty strings. Reading the
 * description cleans it and stores the result back, so equality and hash can differ before and
 * after that read.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

public class CompositeTitleSpec {

    @JacksonXmlProperty(localName = "CONTENTID")
    private String contentId;
    @JacksonXmlProperty(localName = "TABDESCRIPTION")
    private String tabDescription;
    @JacksonXmlProperty(localName = "TABNAME")
    private String tabName;
    @JacksonXmlProperty(localName = "RESKEY")
    private String resKey;

    /**
     * These start as empty strings rather than null, so two new titles compare equal on both
     * fields and hash them as the empty string.
     */
    private String parentId = "";
    private String id = "";

    //Getters
    public String getContentId() { return this.contentId; }
    public String getTabDescription() {
        //Fix odd chars
        if(this.tabDescription != null){
            // Removes every character outside ASCII letters, digits, punctuation and whitespace,
            // and writes the result back into the field. Example: "Sales – Q1 é" becomes "Sales
            // Q1 " because the dash and the accented letter are dropped.
            this.tabDescription = this.tabDescription.replaceAll("[^\\p{Alnum}\\p{Punct}\\s]", "");
        }
        return this.tabDescription;
    }
    public String getTabName() { return this.tabName; }
    public String getResKey() { return this.resKey; }

    //Setters
    public void setContentId(String contentId) { this.contentId = contentId; }
    public void setTabDescription(String tabDescription) { this.tabDescription = tabDescription;}
    public void setTabName(String tabName) { this.tabName = tabName; }
    public void setResKey(String resKey) { this.resKey = resKey; }


    //Object
    @Override
    public int hashCode() {
        // Covers the same six fields that equals compares, seeded with 7 and multiplied by 79.
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.contentId);
        hash = 79 * hash + Objects.hashCode(this.tabDescription);
        hash = 79 * hash + Objects.hashCode(this.tabName);
        hash = 79 * hash + Objects.hashCode(this.resKey);
        hash = 79 * hash + Objects.hashCode(this.parentId);
        hash = 79 * hash + Objects.hashCode(this.id);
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
        final CompositeTitleSpec other = (CompositeTitleSpec) obj;
        if (!Objects.equals(this.contentId, other.contentId)) {
            return false;
        }
        // Compares the stored description as it is now, which is cleaned only if getTabDescription
        // has already run on that instance.
        if (!Objects.equals(this.tabDescription, other.tabDescription)) {
            return false;
        }
        if (!Objects.equals(this.tabName, other.tabName)) {
            return false;
        }
        if (!Objects.equals(this.parentId, other.parentId)) {
            return false;
        }
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.resKey, other.resKey)) {
            return false;
        }
        return true;
    }

    public String getParentId() {
        return parentId;
    }

    public String getId() {
        return id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
