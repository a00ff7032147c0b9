/*
 * Holds one CONTENT entry of a composite page as Jackson reads it from XML or writes it back: an
 * ID attribute, a nested title, an object type, a nested content-data block, and several plain
 * string and int fields. The nested CompositeTitleSpec and ContentDataSpec count toward this
 * class's equality and hash through their own equals and hashCode, so a change in either nested
 * object changes whether two entries match. The getters and setters read and write fields with no
 * checks.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Objects;

public class CompositeContentSpec {

    /**
     * This value comes from the ID attribute of the CONTENT element, not from a child element,
     * because isAttribute is true.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "ID")
    private String id;

    /**
     * Parsed with the same CompositeTitleSpec type that holds the values of the page's title
     * catalog.
     */
    @JacksonXmlProperty(localName = "TITLE")
    private CompositeTitleSpec title;

    @JacksonXmlProperty(localName = "OBJECTTYPE")
    private String objectType;

    @JacksonXmlProperty(localName = "CONTENTDATA")
    private ContentDataSpec contentData;

    @JacksonXmlProperty(localName = "KEYCTRLST")
    private String keyControlList;
    @JacksonXmlProperty(localName = "KEYVALLST")
    private String keyValueList;
    @JacksonXmlProperty(localName = "KEYALIALST")
    private String keyAliasList;

    @JacksonXmlProperty(localName = "URLUSER")
    private String urlUser;
    @JacksonXmlProperty(localName = "USER")
    private String user;
    @JacksonXmlProperty(localName = "UPMJ")
    private String updateDate;
    /**
     * A primitive int, so an entry without UPMT holds 0 and can't be told apart from a real 0.
     */
    @JacksonXmlProperty(localName = "UPMT")
    private int updateTime;

    //Getters
    public String getId() { return this.id; }
    public CompositeTitleSpec getTitle() { return this.title; }
    public String getObjectType() { return this.objectType; }
    public ContentDataSpec getContentData() { return this.contentData; }
    public String getKeyControlList() { return keyControlList; }
    public String getKeyValueList() {return this.keyValueList;}
    public String getKeyAliasList() {return this.keyAliasList;}
    public String getUrlUser() {return this.urlUser;}
    public String getUser() {return this.user;}
    public String getUpdateDate() {return this.updateDate;}
    public int getUpdateTime() { return this.updateTime;}

    //Setters
    public void setId(String id) { this.id = id;}
    public void setTitle(CompositeTitleSpec title) { this.title = title; }
    public void setObjectType(String objectType) {this.objectType = objectType;}
    public void setContentData(ContentDataSpec contentData) {this.contentData = contentData;}
    public void setKeyControlList(String keyControlList) {this.keyControlList = keyControlList;}
    public void setKeyValueList(String keyValueList) {this.keyValueList = keyValueList;}
    public void setKeyAliasList(String keyAliasList) {this.keyAliasList = keyAliasList;}
    public void setUrlUser(String urlUser) {this.urlUser = urlUser;}
    public void setUser(String user) {this.user = user;}
    public void setUpdateDate(String updateDate) {this.updateDate = updateDate;}
    public void setUpdateTime(int updateTime) {this.updateTime = updateTime;}

    //Object
    @Override
    public int hashCode() {
        // Seed 5 and multiplier 97 fold in each field in order. Null fields add 0 through
        // Objects.hashCode, and int overflow just wraps to 32 bits.
        int hash = 5;
        hash = 97 * hash + Objects.hashCode(this.id);
        hash = 97 * hash + Objects.hashCode(this.title);
        hash = 97 * hash + Objects.hashCode(this.objectType);
        hash = 97 * hash + Objects.hashCode(this.contentData);
        hash = 97 * hash + Objects.hashCode(this.keyControlList);
        hash = 97 * hash + Objects.hashCode(this.keyValueList);
        hash = 97 * hash + Objects.hashCode(this.keyAliasList);
        hash = 97 * hash + Objects.hashCode(this.urlUser);
        hash = 97 * hash + Objects.hashCode(this.user);
        hash = 97 * hash + Objects.hashCode(this.updateDate);
        // Every field that equals compares is folded in here, which keeps equal entries at equal
        // hashes; a new field has to be added to both methods.
        hash = 97 * hash + this.updateTime;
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
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // CompositeContentSpec.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CompositeContentSpec other = (CompositeContentSpec) obj;
        // The int field is tested first, then the strings; Objects.equals treats two nulls as
        // equal.
        if (this.updateTime != other.updateTime) {
            return false;
        }
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.objectType, other.objectType)) {
            return false;
        }
        if (!Objects.equals(this.keyControlList, other.keyControlList)) {
            return false;
        }
        if (!Objects.equals(this.keyValueList, other.keyValueList)) {
            return false;
        }
        if (!Objects.equals(this.keyAliasList, other.keyAliasList)) {
            return false;
        }
        if (!Objects.equals(this.urlUser, other.urlUser)) {
            return false;
        }
        if (!Objects.equals(this.user, other.user)) {
            return false;
        }
        if (!Objects.equals(this.updateDate, other.updateDate)) {
            return false;
        }
        // title and contentData are compared through their own equals, and CompositeTitleSpec's
        // result can change once getTabDescription has rewritten its stored text.
        if (!Objects.equals(this.title, other.title)) {
            return false;
        }
        if (!Objects.equals(this.contentData, other.contentData)) {
            return false;
        }
        return true;
    }
}
