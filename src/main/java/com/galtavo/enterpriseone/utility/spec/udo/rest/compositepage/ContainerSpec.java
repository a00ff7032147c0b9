/*
 * Describes one container in a page layout; nested CONTAINER elements build a tree through the
 * containers list. Besides the plain getters and setters, it turns the numeric container and
 * layout types into labels and throws for codes it does not know. It cleans the description and
 * name when they are read and stores the cleaned value back. The freestyle metadata can be
 * returned with &quot; turned back into double quotes, and equality and hash cover every field,
 * including the whole child list.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;
import java.util.Objects;

public class ContainerSpec {

    @JacksonXmlProperty(localName = "CATALOG_ID")
    private String catalogId;
    @JacksonXmlProperty(localName = "CONTAINER_TYPE")
    private int containerType;
    @JacksonXmlProperty(localName = "DESCRIPTION")
    private String description;
    @JacksonXmlProperty(localName = "FREESTYLE_METADATA")
    private String freestyleMetaData;
    @JacksonXmlProperty(localName = "LAYOUT_TYPE")
    private int layoutType;
    @JacksonXmlProperty(localName = "MODE")
    private String mode;
    @JacksonXmlProperty(localName = "NAME")
    private String name;
    @JacksonXmlProperty(localName = "OBJECT_ID")
    private String objectId;
    @JacksonXmlProperty(localName = "PERCENTAGE")
    private float percentage;
    @JacksonXmlProperty(localName = "PREFER_OBJECT_ID")
    private String preferObjectId;
    @JacksonXmlProperty(localName = "WIN_STATE")
    private String winState;
    /**
     * Child containers appear as repeated CONTAINER elements directly inside this one, with no
     * wrapper; the list is null until it is set.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "CONTAINER")
    private List<ContainerSpec> containers;

    public static final int SPLIT_ROW = 0;
    public static final int SPLIT_COLUMN = 1;
    public static final int CONTENT = 2;

    //Getters
    public String getCatalogId() { return this.catalogId; }
    public int getContainerType() { return this.containerType; }
    public String getContainerTypeString() throws Exception
    {
        String retVal = "";

        // Only 0 and 2 to 5 have labels. Code 1, negative codes and codes above 5 throw; for
        // example, containerType 1 gives an Exception with the message "Unknown containerType =
        // 1". Callers have to handle the checked Exception.
        switch (this.containerType) {
            case 0: retVal = "Empty Container"; break;
            case 2: retVal = "Parent Container"; break;
            case 3: retVal = "Process Container"; break;
            case 4: retVal = "Watchlist Container"; break;
            case 5: retVal = "Task Container"; break;
            default: throw new Exception("Unknown containerType = " + this.containerType);
        }

        return retVal;
    }
    public String getLayoutTypeString() throws Exception
    {
        String retVal = "";

        // Only 0, 1 and 2 have labels; layoutType 3 throws "Unknown layoutType = 3". The field is
        // a primitive int, so a container with no LAYOUT_TYPE reads as 0 and gets "Vertically
        // Stacked".
        switch (this.layoutType) {
            case 0: retVal = "Vertically Stacked"; break;
            case 1: retVal = "Side By Side"; break;
            case 2: retVal = "Content Layout"; break;
            default: throw new Exception("Unknown layoutType = " + this.layoutType);
        }

        return retVal;
    }
    public String getDescription() {
        //Fix odd chars
        if(this.description != null){
            // Uses the same filter as the tab description in CompositeTitleSpec: anything outside
            // ASCII letters, digits, punctuation and whitespace is dropped. The field itself is
            // overwritten, which changes later equals and hashCode results.
            this.description = this.description.replaceAll("[^\\p{Alnum}\\p{Punct}\\s]", "");
        }
        return this.description;
    }
    public String getFreestyleMetaData() { return this.freestyleMetaData; }
    /**
     * Null, empty or whitespace-only metadata returns null. Only &quot; is turned back into a
     * double quote, and other entities such as &amp; are left as they are. Example:
     * {&quot;w&quot;:1} becomes {"w":1}. The stored field is not changed.
     */
    public String getFreestyleMetaDataDecoded() {
        //HANDLE NULL && BLANK
        if(this.freestyleMetaData == null || this.freestyleMetaData.isBlank())
            return null;

        String retVal = this.freestyleMetaData;
        retVal = retVal.replace("&quot;", "\"");

        return retVal;
    }
    public int getLayoutType() { return this.layoutType; }
    public String getMode() { return this.mode; }
    public String getName()
    {
        //Fix odd chars
        if(this.name != null){
            // Deletes each occurrence of the three listed characters and stores the result back.
            // All other characters, including other non-ASCII ones, are kept.
            this.name = this.name
                        .replace("\u00e2", "")
                        .replace("\u20ac", "")
                        .replace("\u201c", "")
            ;
        }
        return this.name;
    }
    public String getObjectId() { return this.objectId; }
    public float getPercentage() { return this.percentage; }
    public String getPreferObjectId() { return this.preferObjectId; }
    public String getWinState() { return this.winState; }

    //Setters
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public void setContainerType(int containerType) { this.containerType = containerType; }
    public void setDescription(String description) { this.description = description; }
    public void setFreestyleMetaData(String freestyleMetaData) { this.freestyleMetaData = freestyleMetaData; }
    public void setLayoutType(int layoutType) { this.layoutType = layoutType; }
    public void setMode(String mode) { this.mode = mode; }
    public void setName(String name) { this.name = name; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public void setPercentage(float percentage) { this.percentage = percentage; }
    public void setPreferObjectId(String preferObjectId) { this.preferObjectId = preferObjectId; }
    public void setWinState(String winState) { this.winState = winState; }

    public List<ContainerSpec> getContainers() {
        return containers;
    }
    public void setContainers(List<ContainerSpec> containers) {
        this.containers = containers;
    }

    //Object
    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 29. percentage goes in through its float bit
        // pattern, and the child list adds the hash of every nested container.
        int hash = 7;
        hash = 29 * hash + Objects.hashCode(this.catalogId);
        hash = 29 * hash + this.containerType;
        hash = 29 * hash + Objects.hashCode(this.description);
        hash = 29 * hash + Objects.hashCode(this.freestyleMetaData);
        hash = 29 * hash + this.layoutType;
        hash = 29 * hash + Objects.hashCode(this.mode);
        hash = 29 * hash + Objects.hashCode(this.name);
        hash = 29 * hash + Objects.hashCode(this.objectId);
        hash = 29 * hash + Float.floatToIntBits(this.percentage);
        hash = 29 * hash + Objects.hashCode(this.preferObjectId);
        hash = 29 * hash + Objects.hashCode(this.winState);
        hash = 29 * hash + Objects.hashCode(this.containers);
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
        final ContainerSpec other = (ContainerSpec) obj;
        if (this.containerType != other.containerType) {
            return false;
        }
        if (this.layoutType != other.layoutType) {
            return false;
        }
        // percentage is widened to double before its bits are compared. Widening is exact, so two
        // floats with the same bits give the same double bits, and this test agrees with the
        // float-based hash.
        if (Double.doubleToLongBits(this.percentage) != Double.doubleToLongBits(other.percentage)) {
            return false;
        }
        if (!Objects.equals(this.catalogId, other.catalogId)) {
            return false;
        }
        if (!Objects.equals(this.description, other.description)) {
            return false;
        }
        if (!Objects.equals(this.freestyleMetaData, other.freestyleMetaData)) {
            return false;
        }
        if (!Objects.equals(this.mode, other.mode)) {
            return false;
        }
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.objectId, other.objectId)) {
            return false;
        }
        if (!Objects.equals(this.preferObjectId, other.preferObjectId)) {
            return false;
        }
        if (!Objects.equals(this.winState, other.winState)) {
            return false;
        }
        // List.equals compares the children in order and calls each child's equals, so comparing
        // two trees visits every node down to the leaves.
        return Objects.equals(this.containers, other.containers);
    }
}
