/*
 * Jackson-mapped section of a composed page: grid size, the cells placed in it, a title with its
 * resource key, and section attributes. Properties the class does not declare are caught by the
 * any-setter into additionalProperties and written back by the any-getter, so they survive a
 * read-then-write round trip. Null fields are omitted on output, declared ones follow the property
 * order annotation, and the extra ones keep the order they were read in, since the map is a
 * LinkedHashMap.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.compositepage;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "maxRow",
    "maxColumn",
    "cells",
    "title",
    "titleResKey",
    "sectionAttributes"
})
public class ComposedPageSection {

    // Boxed Integers, so a missing size stays null and is left out of the JSON rather than written
    // as 0.
    @JsonProperty("maxRow")
    private Integer maxRow;
    @JsonProperty("maxColumn")
    private Integer maxColumn;
    @JsonProperty("cells")
    private List<ComposedPageCell> cells;
    @JsonProperty("title")
    private String title;
    @JsonProperty("titleResKey")
    private String titleResKey;
    @JsonProperty("sectionAttributes")
    private SectionAttributes sectionAttributes;
    // Kept out of normal property handling; it is reached only through the any-getter and
    // any-setter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();

    @JsonProperty("maxRow")
    public Integer getMaxRow() {
        return maxRow;
    }

    @JsonProperty("maxRow")
    public void setMaxRow(Integer maxRow) {
        this.maxRow = maxRow;
    }

    @JsonProperty("maxColumn")
    public Integer getMaxColumn() {
        return maxColumn;
    }

    @JsonProperty("maxColumn")
    public void setMaxColumn(Integer maxColumn) {
        this.maxColumn = maxColumn;
    }

    @JsonProperty("cells")
    public List<ComposedPageCell> getCells() {
        return cells;
    }

    @JsonProperty("cells")
    public void setCells(List<ComposedPageCell> cells) {
        this.cells = cells;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("titleResKey")
    public String getTitleResKey() {
        return titleResKey;
    }

    @JsonProperty("titleResKey")
    public void setTitleResKey(String titleResKey) {
        this.titleResKey = titleResKey;
    }

    @JsonProperty("sectionAttributes")
    public SectionAttributes getSectionAttributes() {
        return sectionAttributes;
    }

    @JsonProperty("sectionAttributes")
    public void setSectionAttributes(SectionAttributes sectionAttributes) {
        this.sectionAttributes = sectionAttributes;
    }

    // Returns the live map, so changes made through it show up in the next serialization and in
    // equals.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int hashCode() {
        // Starts at 7 and multiplies by 59 before adding each field's hash, with null as 0; the
        // int arithmetic wraps on overflow.
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.maxRow);
        hash = 59 * hash + Objects.hashCode(this.maxColumn);
        hash = 59 * hash + Objects.hashCode(this.cells);
        hash = 59 * hash + Objects.hashCode(this.title);
        hash = 59 * hash + Objects.hashCode(this.titleResKey);
        hash = 59 * hash + Objects.hashCode(this.sectionAttributes);
        hash = 59 * hash + Objects.hashCode(this.additionalProperties);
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
        final ComposedPageSection other = (ComposedPageSection) obj;
        // Compares the same seven fields that hashCode uses, so equal sections hash alike; the
        // cells list is compared element by element in order.
        if (!Objects.equals(this.title, other.title)) {
            return false;
        }
        if (!Objects.equals(this.titleResKey, other.titleResKey)) {
            return false;
        }
        if (!Objects.equals(this.maxRow, other.maxRow)) {
            return false;
        }
        if (!Objects.equals(this.maxColumn, other.maxColumn)) {
            return false;
        }
        if (!Objects.equals(this.cells, other.cells)) {
            return false;
        }
        if (!Objects.equals(this.sectionAttributes, other.sectionAttributes)) {
            return false;
        }
        return Objects.equals(this.additionalProperties, other.additionalProperties);
    }
    
    

}
